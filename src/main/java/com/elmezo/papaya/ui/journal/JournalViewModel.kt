/*
 * Keeps the journal screen's state by copying the repository's journal days into a state flow. It
 * also works out the selected day by combining the selected date with those days, and sends entry
 * taps out as one-off route events. Day changes and removals only call the repository, and its
 * flows then push the updated data back through the collectors started in init. When no day
 * matches the selected date, the combine produces an empty day for that date instead.
 */
package com.elmezo.papaya.ui.journal

import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.base.HomePageViewModel
import com.elmezo.papaya.data.model.JournalDayModel
import com.elmezo.papaya.data.model.JournalEntryModel
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuInfoModel
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.repository.ProfileRepository
import java.time.LocalDate
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class JournalViewModel @Inject constructor (
    private val journalRepository: JournalRepository,
    profileRepository: ProfileRepository
) : HomePageViewModel(profileRepository){

    /**
     * Empty until the repository's entries flow first emits, then replaced whole on each emission.
     */
    private val journalFlow: MutableStateFlow<List<JournalDayModel>> = MutableStateFlow(emptyList())
    val readJournalFlow: StateFlow<List<JournalDayModel>> = journalFlow
    /**
     * Holds a default JournalDayModel until the combine in init produces the day for the selected
     * date.
     */
    private val journalDayFlow: MutableStateFlow<JournalDayModel> = MutableStateFlow(
        JournalDayModel()
    )
    val readJournalDayFlow: StateFlow<JournalDayModel> = journalDayFlow.asStateFlow()
    /**
     * With no replay or buffer, a route emitted while nothing is collecting is lost rather than
     * delivered later.
     */
    private val openEntryDetailsFlow: MutableSharedFlow<String> = MutableSharedFlow()
    val readOpenEntryDetailsFlow: SharedFlow<String> = openEntryDetailsFlow.asSharedFlow()
    private val readJournalEntriesFlow = journalRepository.readJournalEntriesFlow
    val selectedDateFlow: StateFlow<LocalDateTime> = journalRepository.readSelectedDateFlow

    init {
        viewModelScope.launch {
            readJournalEntriesFlow.collect {
                journalFlow.emit(it)
            }
        }
        viewModelScope.launch {
            readProfilePhotoFlow.collect {
            }
        }
        viewModelScope.launch {
            // Re-runs whenever either the date or the entry list changes, using the latest of
            // both, and matches on the date part only. For example, 10:30 on a date with no stored
            // day gives a JournalDayModel with that date and an empty list.
            journalRepository.readSelectedDateFlow.combine(readJournalEntriesFlow) {
                    time, list ->
                list.firstOrNull { day -> day.date == time.toLocalDate() }
                    ?: JournalDayModel(
                        date = time.toLocalDate(),
                        listOf(),
                    )
            }.collect {
                journalDayFlow.emit(it)
            }
        }
    }

    /**
     * Only updates the repository; journalDayFlow changes once readSelectedDateFlow emits the new
     * date.
     */
    fun onDaySelected(localDate: LocalDate){
        viewModelScope.launch {
            journalRepository.onSelectedDateChanged(localDate)
        }
    }

    /**
     * The route goes to whatever collects readOpenEntryDetailsFlow.
     */
    fun onEntrySelected(entry: JournalEntryModel){
        viewModelScope.launch {
            openEntryDetailsFlow.emit(entry.route)
        }
    }

    /**
     * Flags are checked in the order symptom, treatment, trigger, photos, and only the first true
     * one deletes. An entry with none set is left alone.
     */
    fun onEntryRemoved(entry: JournalEntryModel){
        viewModelScope.launch {
            if(entry.isSymptom){
                journalRepository.deleteSymptom(entry.id)
            } else if(entry.isTreatment){
                journalRepository.deleteTreatment(entry.id)
            } else if(entry.isTrigger) {
                journalRepository.deleteTrigger(entry.id)
            } else if(entry.isPhotos){
                journalRepository.deletePhotos(entry.id)
            }
        }
    }

    /**
     * Called directly rather than in a coroutine, so it runs on the caller's thread.
     */
    fun onJournalEntryOptionsInfoUpdated(info: JournalEntryOptionsMenuInfoModel) {
        journalRepository.onJournalEntryOptionsInfoUpdated(info)
    }
}

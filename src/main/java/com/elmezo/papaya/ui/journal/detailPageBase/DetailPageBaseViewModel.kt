/*
 * Base for journal entry detail screens: subclasses implement create, view/edit, save and delete,
 * while this class routes the entry id, collects repository save, delete and reminder-timestamp
 * flows from init, and turns saves and deletes into a close-page event.
 */
package com.elmezo.papaya.ui.journal.detailPageBase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.JournalRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

abstract class DetailPageBaseViewModel(
    private val apiRepository: ApiRepository,
    private val journalRepository: JournalRepository
) : ViewModel() {

    /**
     * Holds the last value from the reminder timestamp flow and stays 0 until that flow emits.
     */
    internal var reminderTimestamp: Long = 0

    private val closePageFlow = MutableSharedFlow<Unit>()
    /**
     * It has no replay, so close events emitted while nothing collects are dropped.
     */
    val readClosePageFlow: SharedFlow<Unit> = closePageFlow

    abstract fun deleteClicked()
    abstract fun saveClicked()

    abstract fun screenOpenedToCreate()
    abstract fun screenOpenedToViewOrEdit(entryId: String)

    fun enteredWithID(entryId: String?) {
        // A null, blank or "0" id means a new entry.
        if (entryId.isNullOrBlank() || entryId == "0") screenOpenedToCreate()
        else screenOpenedToViewOrEdit(entryId)
    }

    protected fun discardClicked() = closePage()

    init {
        viewModelScope.launch {
            journalRepository.readSavedEntryId.collect { entrySaved(it) }
        }
        viewModelScope.launch {
            journalRepository.readDeletedEntryId.collect { entryDeleted() }
        }
        viewModelScope.launch {
            journalRepository.journalReminderTimestampFlow.collect { it ->
                reminderTimestamp = it
            }
        }
    }

    internal fun entrySaved(entryId: String) {
        // A blank id is ignored, so no server request is sent and the page stays open.
        if (entryId.isNotBlank()) {
            apiRepository.sendRequestToServerAfterSavingToDatabase()
            closePage()
        }
    }

    internal fun entryDeleted() { closePage() }

    private fun closePage() {
        viewModelScope.launch {
            closePageFlow.emit(Unit)
        }
    }

    fun checkIfJournalReminderShouldBeDisplayed() {
        // Before any timestamp arrives, 0 plus seven days is 604,800,000 ms, so the reminder
        // shows.
        val thatIsOneWeekToTimestamp = reminderTimestamp + TimeUnit.DAYS.toMillis(7)
        val thisIsARealWeek = System.currentTimeMillis() > thatIsOneWeekToTimestamp
        journalRepository.displayJournalReminderFlow(thisIsARealWeek)
    }
}

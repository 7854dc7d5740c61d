/*
 * Holds one trigger journal entry being created or edited as a state flow, with a snapshot of how
 * it was loaded, and derives an unsaved-changes flag by comparing the two. The screen-opened
 * methods replace the snapshot and then the current value, the edit methods rewrite the current
 * value through update, and saving inserts or updates depending on whether the id is blank.
 * Dropdown options come from default triggers merged with the stored custom triggers, rebuilt
 * whenever the custom list emits.
 */
package com.elmezo.papaya.ui.journal.triggerDetail

import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.data.entity.TriggerModel
import com.elmezo.papaya.data.model.InputDropdownItemModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.ui.journal.detailPageBase.DetailPageBaseViewModel
import com.elmezo.papaya.util.toInt
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TriggerDetailViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    apiRepository: ApiRepository,
    private val journalRepository: JournalRepository,
    private val localRepository: LocalRepository
): DetailPageBaseViewModel(apiRepository, journalRepository) {

    /**
     * Baseline for change detection, compared with != in areThereAnyChanges, so any differing
     * field counts as a change; it starts as an empty entry on the currently selected date.
     */
    private var initialTrigger : TriggerModel = TriggerModel(associatedDate = journalRepository.readSelectedDateFlow.value.toLocalDate())
    private val currentTriggerFlow = MutableStateFlow(initialTrigger)
    val readCurrentTriggerFlow : StateFlow<TriggerModel> get() = currentTriggerFlow

    private val hasAnyChangesFlow = MutableStateFlow(false)
    val readHasAnyChangesFlow : StateFlow<Boolean> get() = hasAnyChangesFlow

    //available trigger options = default + custom
    private val triggerEntries = MutableStateFlow(listOf<InputDropdownItemModel>())
    val readTriggerEntries : StateFlow<List<InputDropdownItemModel>> get() = triggerEntries

    private val showUnsavedChangesDialog = MutableStateFlow(false)
    val readShowUnsavedChangesDialog : StateFlow<Boolean> get() = showUnsavedChangesDialog

    init {
        viewModelScope.launch {
            // Recomputes the flag on every emission; the open methods reassign initialTrigger
            // before emitting, so a freshly loaded entry reads as unchanged.
            currentTriggerFlow.collect {
                hasAnyChangesFlow.value = areThereAnyChanges()
            }
        }

        viewModelScope.launch {
            // Rebuilt on each emission with defaults first, then customs flagged true; for example
            // two defaults and one custom give three items, with the custom last.
            localRepository.customTriggers.collect { customTriggers ->
                val allTriggers = mutableListOf<InputDropdownItemModel>()

                allTriggers.addAll(localRepository.defaultTriggers)
                allTriggers.addAll((customTriggers).map{
                    InputDropdownItemModel(it, true)
                })

                triggerEntries.value = allTriggers
            }
        }
    }
    override fun screenOpenedToCreate() {
        viewModelScope.launch {
            // The id is cleared so saving takes the insert path, and isTemplate is reset so the
            // new entry is not itself marked as the template.
            val template = journalRepository.getTriggerTemplateEntry() ?: TriggerModel()
            val currentDate : LocalDate  = journalRepository.readSelectedDateFlow.value.toLocalDate()

            initialTrigger =
                template.copy(id = "", associatedDate = currentDate, isTemplate = 0)
            currentTriggerFlow.value = initialTrigger
        }
    }

    override fun screenOpenedToViewOrEdit(id: String) {
        viewModelScope.launch {
            // If no entry exists for the id, a blank model keeping that id is used, so saving
            // would take the update path.
            initialTrigger  = journalRepository.getTrigger(id) ?:  TriggerModel(id)
            currentTriggerFlow.emit(initialTrigger )
        }
    }

    override fun saveClicked() {
        val model = currentTriggerFlow.value

        // A blank id marks an entry that has never been stored.
        if(model.id.isBlank())
        {
            val newId = UUID.randomUUID().toString()
            val currentDate = LocalDate.now()
            // new id plus the third model field set to today; the entry date stays as chosen
            val newModel = model.copy(newId, model.associatedDate, currentDate)

            journalRepository.addNewTrigger(newModel)

            // Analytics are logged only on creation, not on update.
            analyticsRepository.logAnalyticsEvent(AnalyticsEventModel.JournalEntryCreatedEvent(newModel))
        }
        else{
            journalRepository.updateTrigger(model)
        }
    }
    override fun deleteClicked() {
        journalRepository.deleteTrigger(currentTriggerFlow.value)
    }

    private fun areThereAnyChanges() : Boolean {
        val existingTrigger = currentTriggerFlow.value

        return existingTrigger != initialTrigger
    }

    /**
     * Duplicates are ignored; custom names go to otherTriggers, others to triggers.
     */
    fun addTrigger(trigger: String, isCustom: Boolean){
        currentTriggerFlow.update {

            var newModel = it
            if(isCustom) {
                if(!it.otherTriggers.contains(trigger)){
                    val updatedList = it.otherTriggers + trigger
                    newModel = it.copy(otherTriggers = updatedList)
                }
            }
            else {
                if(!it.triggers.contains(trigger)) {
                    val updatedList = it.triggers.toMutableList().apply {
                        add(trigger)
                    }
                    newModel = it.copy(triggers = updatedList)
                }
            }
            newModel
        }
    }

    /**
     * The index runs over triggers followed by otherTriggers. With two triggers and otherTriggers
     * [a, b], index 3 becomes 3 - 2 = 1 and removes b. The index must stay below the combined
     * size.
     */
    fun removeTrigger(triggerIndex: Int){
        currentTriggerFlow.update {
            if(triggerIndex < it.triggers.size)
            {
                val updatedList = it.triggers.toMutableList().apply {
                    removeAt(triggerIndex)
                }
                it.copy(triggers = updatedList)
            }
            else
            {
                val triggerIndex = (triggerIndex - (it.triggers.size))
                val updatedList = it.otherTriggers.toMutableList().apply {
                    removeAt(triggerIndex)
                }
                it.copy(otherTriggers = updatedList)
            }
        }
    }

    fun updateAdditionalNotes(additionalNotes: String) {
        currentTriggerFlow.update {
            it.copy(additionalNotes = additionalNotes)
        }
    }

    fun updateEntryTemplate(isTemplate: Boolean) {
        currentTriggerFlow.update {
            it.copy(isTemplate = isTemplate.toInt())
        }
    }

    /**
     * A name that matches a default trigger is added as a regular trigger rather than stored as a
     * custom one.
     */
    fun addCustomTrigger(trigger: String){
        val defaultCustoms = localRepository.defaultTriggers.map{it.text}
        if(defaultCustoms.contains(trigger))
        {
            addTrigger(trigger, false)
        }
        else
        {
            // The stored custom list is updated, which also refreshes the dropdown through the
            // collector in init.
            localRepository.addCustomTrigger(trigger)

            currentTriggerFlow.update {
                var model = it

                if(!it.otherTriggers.contains(trigger))
                {
                    val updatedList = it.otherTriggers + trigger
                    model = it.copy(otherTriggers = updatedList)
                }

                model
            }
        }
    }

    /**
     * Only the stored option is removed; the current entry's otherTriggers keep the name.
     */
    fun removeCustomTrigger(entry: String){
        localRepository.removeCustomTrigger(entry)
    }

    /**
     * With unsaved edits the dialog is shown instead of leaving; otherwise the edit is discarded
     * right away.
     */
    fun onBackButtonPressed() {
        if (areThereAnyChanges()) {
            showUnsavedChangesDialog.value = true
        } else {
            discardClicked()
        }
    }

    /**
     * Only hides the dialog; the entry and its changes stay as they are.
     */
    fun onChangesDialogDismissed() {
        showUnsavedChangesDialog.value = false
    }
}

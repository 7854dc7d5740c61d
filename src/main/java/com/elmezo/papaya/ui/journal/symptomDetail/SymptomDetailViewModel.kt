/*
 * Backs the symptom entry detail screen. It keeps an editable SymptomModel draft in a state flow
 * and compares it with the snapshot it was loaded from. That comparison drives the unsaved-changes
 * flag and the back-button dialog, and save or delete hands the draft to JournalRepository. The
 * create and view paths replace the snapshot and draft in a coroutine, setting the snapshot first
 * so the recomputed flag starts false. The emotional and physical dropdown lists are rebuilt from
 * LocalRepository defaults plus custom entries each time the stored custom lists emit.
 */
package com.elmezo.papaya.ui.journal.symptomDetail

import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.model.InputDropdownItemModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel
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

class SymptomDetailViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    apiRepository: ApiRepository,
    private val journalRepository: JournalRepository,
    private val localRepository: LocalRepository
) : DetailPageBaseViewModel(apiRepository, journalRepository) {

    /**
     * Snapshot that the draft is compared against with != in areThereAnyChanges;
     * screenOpenedToCreate and screenOpenedToViewOrEdit reassign it, so it is a var and not part
     * of any flow.
     */
    private var initialSymptom = SymptomModel(
        associatedDate = journalRepository.readSelectedDateFlow.value.toLocalDate()
    )

    /**
     * The draft being edited; every edit method replaces it with a copy through update, so
     * collectors see a new value.
     */
    private val currentSymptomFlow = MutableStateFlow(initialSymptom)
    val readCurrentSymptomFlow: StateFlow<SymptomModel> = currentSymptomFlow

    private val hasAnyChangesFlow = MutableStateFlow(false)
    val readHasAnyChangesFlow: StateFlow<Boolean> = hasAnyChangesFlow

    /**
     * Set by onBackButtonPressed when there are unsaved edits and cleared only by
     * onChangesDialogDismissed.
     */
    private val showUnsavedChangesDialog = MutableStateFlow(false)
    val readShowUnsavedChangesDialog: StateFlow<Boolean> = showUnsavedChangesDialog

    //this value is already ordered by defaults + custom
    private val emotionalSymptomEntries = MutableStateFlow<List<InputDropdownItemModel>>(listOf())
    val readEmotionalSymptomEntries: StateFlow<List<InputDropdownItemModel>> =
        emotionalSymptomEntries

    //this value is already ordered by defaults + custom
    private val physicalSymptomEntries = MutableStateFlow<List<InputDropdownItemModel>>(listOf())
    val readPhysicalSymptomEntries: StateFlow<List<InputDropdownItemModel>> = physicalSymptomEntries

    // init block ========================================================
    init {
        //watch currentSymptom for changes, flag when changes occur
        viewModelScope.launch {
            // Runs on each value the draft emits; a StateFlow skips a value equal to the current
            // one, so an edit that changes nothing does not recompute the flag.
            currentSymptomFlow.collect {
                hasAnyChangesFlow.value = areThereAnyChanges()
            }
        }

        viewModelScope.launch {
            // Each emission rebuilds the whole list, defaults first and then the stored custom
            // names, each wrapped with true as its second argument.
            localRepository.customEmotionalSymptoms.collect {
                val list = mutableListOf<InputDropdownItemModel>()
                //first, add default values
                list.addAll(localRepository.defaultEmotionalSymptoms)
                //then add the custom values
                list.addAll(it.map { symptom -> InputDropdownItemModel(symptom, true) })
                //emit to UI to show user
                emotionalSymptomEntries.value = list
            }
        }

        viewModelScope.launch {
            localRepository.customPhysicalSymptoms.collect {
                val list = mutableListOf<InputDropdownItemModel>()
                //first, add default values
                list.addAll(localRepository.defaultPhysicalSymptoms)
                //then add the custom values
                list.addAll(it.map { symptom -> InputDropdownItemModel(symptom, true) })
                //emit to UI to show user
                physicalSymptomEntries.value = list
            }
        }
    }

    override fun screenOpenedToCreate() {
        viewModelScope.launch {
            // Falls back to an empty SymptomModel when no template is stored; the id is cleared so
            // saveClicked takes the create path, and isTemplate is reset so the new entry is not
            // itself a template.
            val templateEntry = journalRepository.getSymptomTemplateEntry() ?: SymptomModel()
            val selectedDate = journalRepository.readSelectedDateFlow.value.toLocalDate()
            initialSymptom = templateEntry.copy(
                associatedDate = selectedDate,
                id = "",
                isTemplate = 0
            )
            // The snapshot is assigned before the draft, so when the collector runs the two are
            // equal and no changes are flagged.
            currentSymptomFlow.value = initialSymptom
        }
    }

    override fun screenOpenedToViewOrEdit(id: String) {
        viewModelScope.launch {
            // When no entry exists for the id, a blank model carrying that id is used, so saving
            // later takes the update path.
            initialSymptom =
                journalRepository.getSymptom(id) ?: SymptomModel(id = id)
            currentSymptomFlow.emit(initialSymptom)
        }
    }

    override fun saveClicked() {
        val current = currentSymptomFlow.value

        // A blank id marks an entry not stored yet, as set by screenOpenedToCreate.
        if (current.id.isBlank()) {
            //Save Initial Add
            val newSymptom = current.copy(
                UUID.randomUUID().toString(),
                current.associatedDate,
                LocalDate.now(),
                flareLevel = if (current.isFlaring) current.flareLevel else 0f
            )
            journalRepository.addNewSymptom(symptom = newSymptom)
            // Only creation is logged; the update branch sends no analytics event.
            analyticsRepository.logAnalyticsEvent(AnalyticsEventModel.JournalEntryCreatedEvent(newSymptom))
        } else {
            //Save Update
            journalRepository.updateSymptom(
                current.copy(
                    flareLevel = if (current.isFlaring) current.flareLevel else 0f
                )
            )
        }
    }

    override fun deleteClicked() {
        // The draft is passed as it stands, so any unsaved edits are part of the object handed
        // over.
        journalRepository.deleteSymptom(currentSymptomFlow.value)
    }

    private fun areThereAnyChanges(): Boolean {
        return currentSymptomFlow.value != initialSymptom
    }

    // UPDATES ========================================================
    fun updateFlareLevel(level: Float) {
        currentSymptomFlow.update {
            it.copy(flareLevel = level)
        }
    }

    fun updateIsFlaring(isFlaring: Boolean) {
        currentSymptomFlow.update {
            it.copy(isFlaring = isFlaring)
        }
    }

    fun updatePainLevel(level: Float) {
        currentSymptomFlow.update {
            it.copy(painLevel = level)
        }
    }

    fun addCustomEmotionalSymptom(symptom: String) {
        // A name matching a default's text goes into emotionalSymptoms through
        // addEmotionalSymptom. Any other name is stored on the device and appended to
        // otherEmotionalSymptoms.
        if (localRepository.defaultEmotionalSymptoms.map { it.text }.contains(symptom)) {
            //default symptom, device is already aware
            addEmotionalSymptom(symptom, false)
        } else {
            //save on local device
            localRepository.addCustomEmotionalSymptom(symptom)

            //add to current Symptom
            currentSymptomFlow.update {
                // Skips a name already present, so adding the same custom name twice leaves the
                // list unchanged.
                if (it.otherEmotionalSymptoms.contains(symptom).not()) {
                    val list = it.otherEmotionalSymptoms.toMutableList()
                    list.add(symptom)
                    it.copy(otherEmotionalSymptoms = list)
                } else it
            }
        }
    }

    fun addCustomPhysicalSymptom(symptom: String) {
        // Same split as the emotional version: a default name goes to physicalSymptoms, anything
        // else is stored and added to otherPhysicalSymptoms.
        if (localRepository.defaultPhysicalSymptoms.map { it.text }.contains(symptom))
        //default symptom, device is already aware
            addPhysicalSymptom(symptom, false)
        else {
            //save on local device
            localRepository.addCustomPhysicalSymptom(symptom)

            //add to current Symptom
            currentSymptomFlow.update {
                if (it.otherPhysicalSymptoms.contains(symptom).not()) {
                    val list = it.otherPhysicalSymptoms.toMutableList()
                    list.add(symptom)
                    it.copy(otherPhysicalSymptoms = list)
                } else it
            }
        }
    }

    fun removeCustomEmotionalSymptom(entry: String) {
        // Removes the name from the device's custom list only; a draft that already holds it in
        // otherEmotionalSymptoms keeps it.
        localRepository.removeCustomEmotionalSymptom(entry)
    }

    fun removeCustomPhysicalSymptom(entry: String) {
        localRepository.removeCustomPhysicalSymptom(entry)
    }

    /**
     * isCustom chooses the target list, otherEmotionalSymptoms or emotionalSymptoms, and an
     * existing name in that list is ignored.
     */
    fun addEmotionalSymptom(symptom: String, isCustom: Boolean) {
        currentSymptomFlow.update {
            if (isCustom) {
                if (it.otherEmotionalSymptoms.contains(symptom).not()) {
                    val list = it.otherEmotionalSymptoms.toMutableList()
                    list.add(symptom)
                    it.copy(otherEmotionalSymptoms = list)
                } else it
            } else {
                if (it.emotionalSymptoms.contains(symptom).not()) {
                    val list = it.emotionalSymptoms.toMutableList()
                    list.add(symptom)
                    it.copy(emotionalSymptoms = list)
                } else {
                    it
                }
            }
        }
    }

    /**
     * The index counts across defaults followed by customs. With two emotionalSymptoms, index 1
     * removes the second default and index 3 removes otherEmotionalSymptoms[1]. An index at or
     * beyond the combined size makes removeAt throw.
     */
    fun removeEmotionalSymptom(symptomIndex: Int) {
        currentSymptomFlow.update {
            if (symptomIndex < it.emotionalSymptoms.size) {
                val list = it.emotionalSymptoms.toMutableList()
                list.removeAt(symptomIndex)
                it.copy(emotionalSymptoms = list)
            } else {
                val customEmotionalSymptomIndex = symptomIndex - it.emotionalSymptoms.size
                val list = it.otherEmotionalSymptoms.toMutableList()
                list.removeAt(customEmotionalSymptomIndex)
                it.copy(otherEmotionalSymptoms = list)
            }
        }
    }

    /**
     * Mirrors addEmotionalSymptom for the physical lists, with the same duplicate check.
     */
    fun addPhysicalSymptom(symptom: String, isCustom: Boolean) {
        currentSymptomFlow.update {
            if (isCustom) {
                if (it.otherPhysicalSymptoms.contains(symptom).not()) {
                    val list = it.otherPhysicalSymptoms.toMutableList()
                    list.add(symptom)
                    it.copy(otherPhysicalSymptoms = list)
                } else it
            } else {
                if (it.physicalSymptoms.contains(symptom).not()) {
                    val list = it.physicalSymptoms.toMutableList()
                    list.add(symptom)
                    it.copy(physicalSymptoms = list)
                } else {
                    it
                }
            }
        }
    }

    /**
     * Uses the same combined indexing as removeEmotionalSymptom: with three physicalSymptoms,
     * index 4 removes otherPhysicalSymptoms[1].
     */
    fun removePhysicalSymptom(symptomIndex: Int) {
        currentSymptomFlow.update {
            if (symptomIndex < it.physicalSymptoms.size) {
                val list = it.physicalSymptoms.toMutableList()
                list.removeAt(symptomIndex)
                it.copy(physicalSymptoms = list)
            } else {
                val customSymptomIndex = symptomIndex - it.physicalSymptoms.size
                val list = it.otherPhysicalSymptoms.toMutableList()
                list.removeAt(customSymptomIndex)
                it.copy(otherPhysicalSymptoms = list)
            }
        }
    }

    fun updateAdditionalNotes(additionalNotes: String) {
        currentSymptomFlow.update { it.copy(additionalNotes = additionalNotes) }
    }

    fun updateEntryTemplate(isTemplate: Boolean) {
        currentSymptomFlow.update {
            // The flag is kept as an Int through toInt, the same form as the 0 assigned in
            // screenOpenedToCreate.
            it.copy(isTemplate = isTemplate.toInt())
        }
    }

    // BACK BUTTON HANDLER ========================================================
    fun onBackButtonPressed() {
        // Compares the draft and snapshot directly instead of reading hasAnyChangesFlow, so the
        // answer reflects the latest values even if the collector has not run yet.
        if (areThereAnyChanges())
            showUnsavedChangesDialog.value = true
        else discardClicked()
    }

    /**
     * Only hides the dialog; the draft and its edits are kept.
     */
    fun onChangesDialogDismissed() {
        showUnsavedChangesDialog.value = false
    }

    /**
     * Passes the screen model straight to the analytics repository; nothing in this class calls
     * it.
     */
    fun logScreenView(screen: AnalyticsScreenModel) {
        analyticsRepository.logScreenEvent(screen)
    }
}

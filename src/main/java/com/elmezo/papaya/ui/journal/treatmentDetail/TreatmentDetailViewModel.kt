/*
 * Backs the screen for creating, viewing and editing a single treatment journal entry. The entry
 * being edited lives in currentTreatmentFlow, and initialTreatment holds the snapshot it is
 * compared with to decide whether there are unsaved changes. One of the screenOpened hooks must
 * run first to load that snapshot from a saved draft, a template or a stored entry. Each later
 * add, update or remove replaces the model with a modified copy and mirrors it to
 * journalRepository's temporary entry. A bottom drawer collects one value at a time through
 * currentSelectedValue and currentCustomValue, which every add, update or remove clears
 * afterwards. Longer option lists go to a separate search screen through localRepository, and the
 * value picked there comes back through a collector started in init.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.data.model.TreatmentWithDosingAndPeriodModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.ui.journal.detailPageBase.DetailPageBaseViewModel
import com.elmezo.papaya.util.toInt
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Overrides the save, delete and screen-open hooks of DetailPageBaseViewModel; apiRepository is
 * only passed on to the base class and is not kept here.
 */
@HiltViewModel
class TreatmentDetailViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    apiRepository: ApiRepository,
    @ApplicationContext private val context: Context,
    private val journalRepository: JournalRepository,
    private val localRepository: LocalRepository
) : DetailPageBaseViewModel(
    apiRepository,
    journalRepository
) {

    /**
     * A one-off signal with no replay, so an emission made while no collector is subscribed is
     * dropped and the search screen does not open.
     */
    private val shouldOpenSelectionWithScreen = MutableSharedFlow<Unit>()
    val readShouldOpenSelectionWithScreen: SharedFlow<Unit> = shouldOpenSelectionWithScreen

    /**
     * Starts as an empty model dated to the journal's selected date, read once at construction;
     * screenOpenedToCreate and screenOpenedToViewOrEdit replace it before the user edits anything.
     */
    private var initialTreatment = TreatmentModel(associatedDate = journalRepository.readSelectedDateFlow.value.toLocalDate())
    /**
     * Every edit stores a new copy here instead of changing the held model, so the StateFlow sees
     * a new value and the change check in init runs again.
     */
    private val currentTreatmentFlow = MutableStateFlow(initialTreatment)
    val readCurrentTreatmentFlow: StateFlow<TreatmentModel> = currentTreatmentFlow

    private val showBottomDrawerFlow = MutableStateFlow(false)
    val readShowBottomDrawerFlow: StateFlow<Boolean> = showBottomDrawerFlow
    /**
     * Only isSaveButtonEnabled is changed here, by updateSelectedValue and updateCustomValue; any
     * other fields come from the caller through updateTreatmentBottomDrawerInfo.
     */
    private val treatmentBottomDrawerInfo = MutableStateFlow(TreatmentBottomDrawerInfo())
    val readTreatmentBottomDrawerInfo: StateFlow<TreatmentBottomDrawerInfo> = treatmentBottomDrawerInfo
    /**
     * All seven set*Options methods write this one list, so it reflects only the category whose
     * setter ran last.
     */
    private val existingOptions = MutableStateFlow<List<String>>(emptyList())
    val readExistingOptions: StateFlow<List<String>> = existingOptions
    /**
     * The option picked in the drawer; it is used only when currentCustomValue is blank.
     */
    private val currentSelectedValue = MutableStateFlow("")
    val readCurrentSelectedValue: StateFlow<String> = currentSelectedValue
    /**
     * Free text, or a value picked on the search screen; when it is not blank it takes priority
     * over the selected option.
     */
    private val currentCustomValue = MutableStateFlow("")
    val readCurrentCustomValue: StateFlow<String> = currentCustomValue

    internal val hasAnyChangesFlow = MutableStateFlow(false)
    val readHasAnyChangesFlow: StateFlow<Boolean> = hasAnyChangesFlow
    private val showUnsavedChangesDialog = MutableStateFlow(false)
    val readShowUnsavedChangesDialog: StateFlow<Boolean> = showUnsavedChangesDialog

    /**
     * Resolved once from the application context, so changing the language later does not update
     * the value this is compared with.
     */
    private val customOption = context.getString(R.string.other)

    init {
        // StateFlow gives its current value at once and then only values that differ from the last
        // one, so the flag is recomputed on every real edit.
        viewModelScope.launch {
            currentTreatmentFlow.collect {
                hasAnyChangesFlow.value = areThereAnyChanges()
            }
        }
        viewModelScope.launch {
            // The search screen writes its pick into localRepository, and a non-blank pick becomes
            // the custom value; blank values are skipped so that clearing the pick leaves the
            // drawer's input alone.
            localRepository.readSelectedOptionOnSelectionWithSearch.collect {
                if (it.isNotBlank()) {
                    updateCustomValue(it)
                }
            }
        }
    }

    /**
     * Deletes the model as it is now, including unsaved edits, and then drops the draft so the
     * next create starts from the template again.
     */
    override fun deleteClicked() {
        journalRepository.deleteTreatment(currentTreatmentFlow.value)
        resetTemporaryInformation()
    }

    override fun saveClicked() {
        val treatmentRecord = currentTreatmentFlow.value
        // A blank id means the entry has never been stored, so it is inserted; any other id goes
        // down the update path.
        if (currentTreatmentFlow.value.id.isBlank()) {
            val model =
                treatmentRecord.copy(UUID.randomUUID().toString(), treatmentRecord.associatedDate, LocalDate.now())
            journalRepository.addNewTreatment(model)
            // The creation event is logged only for new entries, never for updates.
            analyticsRepository.logAnalyticsEvent(
                AnalyticsEventModel.JournalEntryCreatedEvent(model)
            )
        } else {
            journalRepository.updateTreatment(treatmentRecord)
        }
    }

    override fun screenOpenedToCreate() {
        viewModelScope.launch {
            // A stored draft, for example one left when the user went to the search screen and
            // came back, takes priority over the template.
            val model = journalRepository.readTemporaryNewTreatmentEntry.value

            if (model != null) {
                // initialTreatment is set before the flow value, so the change collector compares
                // the new model with its own snapshot and reports no changes.
                initialTreatment = model
                currentTreatmentFlow.value = model
            } else {
                val template =
                    journalRepository.getTreatmentTemplateEntry() ?: TreatmentModel()
                // The id is cleared so that saving inserts a new entry instead of overwriting the
                // template, the date is reset to the selected day, and isTemplate is set to 0.
                initialTreatment = template.copy(
                    id = "",
                    associatedDate = journalRepository.readSelectedDateFlow.value.toLocalDate(),
                    isTemplate = 0
                )
                currentTreatmentFlow.value = initialTreatment
            }
        }
    }

    override fun screenOpenedToViewOrEdit(id: String) {
        viewModelScope.launch {
            // If no stored entry matches, a model with only this id is used, so a later save still
            // takes the update path because the id is not blank.
            val model = journalRepository.getTreatment(id) ?: TreatmentModel(id = id)
            initialTreatment = model
            currentTreatmentFlow.emit(model)
        }
    }

    /**
     * Compared with !=; for example, adding a wash and then removing it leaves a model that
     * matches the snapshot only if TreatmentModel compares its lists by content.
     */
    internal fun areThereAnyChanges() = currentTreatmentFlow.value != initialTreatment

    fun updateBottomDrawerState(show: Boolean) {
        // Apply the new drawer state after a short delay.
        viewModelScope.launch {
            // For 20 ms after the call, readers still see the old drawer state.
            delay(20L)
            showBottomDrawerFlow.value = show
        }
    }

    fun updateTreatmentBottomDrawerInfo(info: TreatmentBottomDrawerInfo) {
        treatmentBottomDrawerInfo.value = info
    }

    fun updateSelectedValue(value: String) {
        currentSelectedValue.value = value
        // Picking an ordinary option clears any custom text and enables Save only if the pick is
        // not blank; picking customOption keeps the custom text and the button state as they are,
        // and updateCustomValue then decides.
        if (value.isBlank() || value != customOption) {
            currentCustomValue.value = ""
            updateTreatmentBottomDrawerInfo(
                treatmentBottomDrawerInfo.value.copy(
                    isSaveButtonEnabled = !value.isBlank()
                )
            )
        }
    }

    fun updateCustomValue(value: String) {
        currentCustomValue.value = value
        // The text is always stored, but it controls the Save button only while customOption is
        // selected; for example, with "Other" selected, typing "abc" enables Save and clearing it
        // disables Save again.
        if (currentSelectedValue.value == customOption) {
            updateTreatmentBottomDrawerInfo(
                treatmentBottomDrawerInfo.value.copy(
                    isSaveButtonEnabled = !value.isBlank()
                )
            )
        }
    }

    /**
     * An itemIndex of -1 appends; any other value replaces the item at that position and must be a
     * valid index, or the list throws IndexOutOfBoundsException.
     */
    fun addOrUpdateWash(itemIndex: Int) {
        val washValue=
            // Prefer the custom value, falling back to the selected option.
            readCurrentCustomValue.value.ifBlank {
                readCurrentSelectedValue.value
            }

        // When both inputs are blank the model is not changed, but the inputs below are still
        // cleared.
        if (washValue.isNotBlank()) {
            if (itemIndex != -1) {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        washes = treatmentModel.washes.toMutableList().also {
                            it[itemIndex] = washValue
                        }
                    )
                }
            } else {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        washes = treatmentModel.washes.toMutableList().also {
                            it.add(washValue)
                        }
                    )
                }
            }
            // Written after update so the draft holds the new list; screenOpenedToCreate restores
            // it if the screen is created again.
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        // The drawer inputs are cleared on every call, even when nothing was added, so the next
        // drawer opens empty.
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    fun removeWash(itemIndex: Int) {
        // An itemIndex of -1 changes nothing except clearing the inputs; an index out of range
        // makes removeAt throw.
        if (itemIndex != -1) {
            currentTreatmentFlow.update { treatmentModel ->
                treatmentModel.copy(
                    washes = treatmentModel.washes.toMutableList().also {
                        it.removeAt(itemIndex)
                    }
                )
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * Works the same way as addOrUpdateWash, but on the topicals list.
     */
    fun addOrUpdateTopical(itemIndex: Int) {
        val topicalValue =
            // Prefer the custom value, falling back to the selected option.
            readCurrentCustomValue.value.ifBlank {
                readCurrentSelectedValue.value
            }
        if (topicalValue.isNotBlank()) {
            if (itemIndex != -1) {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        topicals = treatmentModel.topicals.toMutableList().also {
                            it[itemIndex] = topicalValue
                        }
                    )
                }
            } else {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        topicals = treatmentModel.topicals.toMutableList().also {
                            it.add(topicalValue)
                        }
                    )
                }
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * Works the same way as removeWash, but on the topicals list.
     */
    fun removeTopical(itemIndex: Int) {
        if (itemIndex != -1) {
            currentTreatmentFlow.update { treatmentModel ->
                treatmentModel.copy(
                    topicals = treatmentModel.topicals.toMutableList().also {
                        it.removeAt(itemIndex)
                    }
                )
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * The chosen name replaces only the type of the given model; its other fields are kept as the
     * caller passed them.
     */
    fun addOrUpdateOralMed(oralMedication: TreatmentWithDosingAndPeriodModel, itemIndex: Int) {
        val oralMedValue =
            // Prefer the custom value, falling back to the selected option.
            readCurrentCustomValue.value.ifBlank {
                readCurrentSelectedValue.value
            }

        if (oralMedValue.isNotBlank()) {
            val updatedOralMed = oralMedication.copy(type = oralMedValue)
            if (itemIndex != -1) {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        oralMedications = treatmentModel.oralMedications.toMutableList()
                            .also {
                                it[itemIndex] = updatedOralMed
                            }
                    )
                }
            } else {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        oralMedications = treatmentModel.oralMedications.toMutableList()
                            .also {
                                it.add(updatedOralMed)
                            }
                    )
                }
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * Works the same way as removeWash, but on the oralMedications list.
     */
    fun removeOralMed(itemIndex: Int) {
        if (itemIndex != -1) {
            currentTreatmentFlow.update { treatmentModel ->
                treatmentModel.copy(
                    oralMedications = treatmentModel.oralMedications.toMutableList()
                        .also {
                            it.removeAt(itemIndex)
                        }
                )
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * Works the same way as addOrUpdateOralMed, but on the injections list; only type is replaced
     * in the given model.
     */
    fun addOrUpdateInjection(injection: TreatmentWithDosingAndPeriodModel, itemIndex: Int) {
        val injectionValue =
            // Prefer the custom value, falling back to the selected option.
            readCurrentCustomValue.value.ifBlank {
                readCurrentSelectedValue.value
            }

        if (injectionValue.isNotBlank()) {
            val updatedInjectable = injection.copy(type = injectionValue)
            if (itemIndex != -1) {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        injections = treatmentModel.injections.toMutableList().also {
                            it[itemIndex] = updatedInjectable
                        }
                    )
                }
            } else {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        injections = treatmentModel.injections.toMutableList().also {
                            it.add(updatedInjectable)
                        }
                    )
                }
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * Works the same way as removeWash, but on the injections list.
     */
    fun removeInjection(itemIndex: Int) {
        if (itemIndex != -1) {
            currentTreatmentFlow.update { treatmentModel ->
                treatmentModel.copy(
                    injections = treatmentModel.injections.toMutableList().also {
                        it.removeAt(itemIndex)
                    }
                )
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * Works the same way as addOrUpdateWash, but on the infusions list, which holds plain strings.
     */
    fun addOrUpdateInfusion(itemIndex: Int) {
        val infusionValue =
            // Prefer the custom value, falling back to the selected option.
            readCurrentCustomValue.value.ifBlank {
                readCurrentSelectedValue.value
            }

        if (infusionValue.isNotBlank()) {
            if (itemIndex != -1) {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        infusions = treatmentModel.infusions.toMutableList().also {
                            it[itemIndex] = infusionValue
                        }
                    )
                }
            } else {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        infusions = treatmentModel.infusions.toMutableList().also {
                            it.add(infusionValue)
                        }
                    )
                }
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * Works the same way as removeWash, but on the infusions list.
     */
    fun removeInfusion(itemIndex: Int) {
        if (itemIndex != -1) {
            currentTreatmentFlow.update { treatmentModel ->
                treatmentModel.copy(
                    infusions = treatmentModel.infusions.toMutableList().also {
                        it.removeAt(itemIndex)
                    }
                )
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * Works the same way as addOrUpdateOralMed, but on the supplements list; only type is replaced
     * in the given model.
     */
    fun addOrUpdateSupplement(supplement: TreatmentWithDosingAndPeriodModel, itemIndex: Int) {
        val supplementValue =
            // Prefer the custom value, falling back to the selected option.
            readCurrentCustomValue.value.ifBlank {
                readCurrentSelectedValue.value
            }

        if (supplementValue.isNotBlank()) {
            val updatedSupplement = supplement.copy(type = supplementValue)
            if (itemIndex != -1) {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        supplements = treatmentModel.supplements.toMutableList()
                            .also {
                                it[itemIndex] = updatedSupplement
                            }
                    )
                }
            } else {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        supplements = treatmentModel.supplements.toMutableList()
                            .also {
                                it.add(updatedSupplement)
                            }
                    )
                }
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * Works the same way as removeWash, but on the supplements list.
     */
    fun removeSupplement(itemIndex: Int) {
        if (itemIndex != -1) {
            currentTreatmentFlow.update { treatmentModel ->
                treatmentModel.copy(
                    supplements = treatmentModel.supplements.toMutableList()
                        .also {
                            it.removeAt(itemIndex)
                        }
                )
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * Works the same way as addOrUpdateWash, but on the procedures list.
     */
    fun addOrUpdateProcedure(itemIndex: Int) {
        val procedureValue =
            // Prefer the custom value, falling back to the selected option.
            readCurrentCustomValue.value.ifBlank {
                readCurrentSelectedValue.value
            }

        if (procedureValue.isNotBlank()) {
            if (itemIndex != -1) {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        procedures = treatmentModel.procedures.toMutableList().also {
                            it[itemIndex] = procedureValue
                        }
                    )
                }
            } else {
                currentTreatmentFlow.update { treatmentModel ->
                    treatmentModel.copy(
                        procedures = treatmentModel.procedures.toMutableList().also {
                            it.add(procedureValue)
                        }
                    )
                }
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    /**
     * Works the same way as removeWash, but on the procedures list.
     */
    fun removeProcedure(itemIndex: Int) {
        if (itemIndex != -1) {
            currentTreatmentFlow.update { treatmentModel ->
                treatmentModel.copy(
                    procedures = treatmentModel.procedures.toMutableList().also {
                        it.removeAt(itemIndex)
                    }
                )
            }
            journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
        }
        currentSelectedValue.value = ""
        currentCustomValue.value= ""
    }

    fun setWashOptions(initialOptions: Array<String>) {
        val alreadyAddedWashes = currentTreatmentFlow.value.washes.toSet()
        // subtract returns a Set that keeps the array's order and drops duplicates; for example,
        // options [A, B, C] with washes [B] give [A, C].
        existingOptions.value = initialOptions.subtract(alreadyAddedWashes).toList()
    }

    fun setTopicalOptions(initialOptions: Array<String>) {
        val alreadyAddedTopicals = currentTreatmentFlow.value.topicals.toSet()
        existingOptions.value = initialOptions.subtract(alreadyAddedTopicals).toList()
    }

    fun setOralMedicationOptions(initialOptions: Array<String>) {
        // Items of this kind are models, so they are matched with the options by their type name
        // only.
        val alreadyAddedMeds = currentTreatmentFlow.value.oralMedications.map {
            it.type
        }.toSet()
        existingOptions.value = initialOptions.subtract(alreadyAddedMeds).toList()
    }

    fun setInjectionOptions(initialOptions: Array<String>) {
        val alreadyAddedInjection = currentTreatmentFlow.value.injections.map {
            it.type
        }.toSet()
        existingOptions.value = initialOptions.subtract(alreadyAddedInjection).toList()
    }

    fun setInfusionOptions(initialOptions: Array<String>) {
        val alreadyAddedInfusion = currentTreatmentFlow.value.infusions.toSet()
        existingOptions.value = initialOptions.subtract(alreadyAddedInfusion).toList()
    }

    fun setSupplementOptions(initialOptions: Array<String>) {
        val alreadyAddedSupplements = currentTreatmentFlow.value.supplements.map {
            it.type
        }.toSet()
        existingOptions.value = initialOptions.subtract(alreadyAddedSupplements).toList()
    }

    fun setProcedureOptions(initialOptions: Array<String>) {
        val alreadyAddedProcedures = currentTreatmentFlow.value.procedures.toSet()
        existingOptions.value = initialOptions.subtract(alreadyAddedProcedures).toList()
    }

    /**
     * Sends the filtered options to the search screen through localRepository instead of the
     * drawer; the pick comes back through the collector in init as the custom value.
     */
    fun setOtherOralMedicationOptions(initialOptions: Array<String>) {
        val alreadyAddedMeds = currentTreatmentFlow.value.oralMedications.map {
            it.type
        }.toSet()

        // The options must be stored before the event is emitted, so the search screen finds them
        // when it opens.
        localRepository.setSelectionWithSearchInfo(
            pageTitleRes = R.string.toolbar_title_more_options_oral_medications,
            options = initialOptions.subtract(alreadyAddedMeds).toList()
        )
        // emit is a suspend function, so it runs in a coroutine; with no subscriber at that
        // moment, the signal is lost.
        viewModelScope.launch {
            shouldOpenSelectionWithScreen.emit(Unit)
        }
    }

    /**
     * Works the same way as setOtherOralMedicationOptions, with the injectables title and the
     * injection types excluded.
     */
    fun setOtherInjectionOptions(initialOptions: Array<String>) {
        val alreadyAddedInjections = currentTreatmentFlow.value.injections.map {
            it.type
        }.toSet()

        localRepository.setSelectionWithSearchInfo(
            pageTitleRes = R.string.toolbar_title_more_options_injectables,
            options = initialOptions.subtract(alreadyAddedInjections).toList()
        )
        viewModelScope.launch {
            shouldOpenSelectionWithScreen.emit(Unit)
        }
    }

    /**
     * Works the same way as setOtherOralMedicationOptions, but the infusion strings are excluded
     * directly and the IV infusions title is used.
     */
    fun setOtherInfusionOptions(initialOptions: Array<String>) {
        val alreadyAddedInfusions = currentTreatmentFlow.value.infusions.toSet()

        localRepository.setSelectionWithSearchInfo(
            pageTitleRes = R.string.toolbar_title_more_options_iv_infusions,
            options = initialOptions.subtract(alreadyAddedInfusions).toList()
        )
        viewModelScope.launch {
            shouldOpenSelectionWithScreen.emit(Unit)
        }
    }

    fun updateAdditionalNotes(additionalNotes: String) {
        // Replaces the whole notes text; like the other edits, this also updates hasAnyChangesFlow
        // through the init collector.
        currentTreatmentFlow.update { treatmentModel ->
            treatmentModel.copy(additionalNotes = additionalNotes)
        }
        journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
    }

    fun updateEntryTemplate(isTemplate: Boolean) {
        // Stores the flag through toInt; the change is also mirrored to the draft.
        currentTreatmentFlow.update { treatmentModel ->
            treatmentModel.copy(isTemplate = isTemplate.toInt())
        }
        journalRepository.updateTemporaryNewTreatmentEntry(currentTreatmentFlow.value)
    }

    fun resetTemporaryInformation() {
        // Drops the stored draft so the next screenOpenedToCreate uses the template instead of
        // stale edits.
        journalRepository.updateTemporaryNewTreatmentEntry(null)
    }

    fun onBackButtonPressed() {
        // If there are unsaved edits, the dialog is shown and the draft is kept; otherwise the
        // draft is dropped before discardClicked from the base class runs.
        if (areThereAnyChanges()) {
            showUnsavedChangesDialog.value = true
        } else {
            resetTemporaryInformation()
            discardClicked()
        }
    }

    fun onChangesDialogDismissed() {
        // Only hides the dialog; the edits and the draft stay as they were.
        showUnsavedChangesDialog.value = false
    }
}

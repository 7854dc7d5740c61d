/*
 * Keeps app-wide local state. It reads the default symptom and trigger options from string-array
 * resources, passes custom entries through to LocalDataSource, and holds in-memory flows for
 * snackbar messages and the selection-with-search screen. Because the class is a singleton, every
 * injector shares the same flows. For selection with search, a caller first sets the page title
 * and options. The search screen then reads them, and setSelectedOption stores the choice and
 * signals the screen to close.
 */
package com.elmezo.papaya.repository

import android.content.Context
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.InputDropdownItemModel
import com.elmezo.papaya.data.model.SelectionWithSearchInfoModel
import com.elmezo.papaya.data.model.SnackbarMessageModel
import com.elmezo.papaya.data_source.LocalDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class LocalRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val localDataSource: LocalDataSource,
) {
    /**
     * Setters that launch on this IO scope return before the value is written, so a read right
     * after such a call may still see the old value.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Each read loads the resource array again and builds a new list whose items carry only their
     * text.
     */
    val defaultEmotionalSymptoms: List<InputDropdownItemModel>
        get() {
            return context.resources.getStringArray(R.array.symptom_details_options_emotional_symptoms)
                .map {
                    InputDropdownItemModel(text = it)
                }
        }

    val defaultPhysicalSymptoms: List<InputDropdownItemModel>
        get() {
            return context.resources.getStringArray(R.array.symptom_details_options_physical_symptoms)
                .map {
                    InputDropdownItemModel(text = it)
                }
        }

    val customEmotionalSymptoms: Flow<List<String>>
        get() = localDataSource.customEmotionalSymptoms

    val customPhysicalSymptoms: Flow<List<String>>
        get() = localDataSource.customPhysicalSymptoms

    val customTriggers: Flow<List<String>>
        get() = localDataSource.customTriggers

    fun addCustomEmotionalSymptom(symptom: String) = localDataSource.addCustomEmotionalSymptom(symptom)

    fun addCustomPhysicalSymptom(physicalSymptom: String) = localDataSource.addCustomPhysicalSymptom(physicalSymptom)

    fun addCustomTrigger(trigger: String) = localDataSource.addCustomTrigger(trigger)

    fun removeCustomEmotionalSymptom(symptom: String) = localDataSource.removeCustomEmotionalSymptom(symptom)

    fun removeCustomPhysicalSymptom(physicalSymptom: String) =
        localDataSource.removeCustomPhysicalSymptom(physicalSymptom)

    fun removeCustomTrigger(trigger: String) = localDataSource.removeCustomTrigger(trigger)

    fun deleteAllEntries() = localDataSource.deleteAllEntries()

    val defaultTriggers: List<InputDropdownItemModel>
        get() = context.resources.getStringArray(R.array.trigger_details_options_triggers)
            .map { InputDropdownItemModel(text = it) }

    /**
     * Starts as null, meaning no message yet. As a StateFlow it keeps only the latest message, and
     * emitting a value equal to the current one does not notify collectors again.
     */
    private val snackbarMessageFlow = MutableStateFlow<SnackbarMessageModel?>(null)
    val readSnackbarMessageFlow: StateFlow<SnackbarMessageModel?> get() = snackbarMessageFlow

    fun sendSnackbarMessage(snackbarMessageModel: SnackbarMessageModel) {
        coroutineScope.launch {
            snackbarMessageFlow.emit(snackbarMessageModel)
        }
    }

    /**
     * Selection With Search
     */
    private val multiSelectionItems = MutableStateFlow<List<String>>(emptyList())
    val readMultiSelectionItems: StateFlow<List<String>> get() = multiSelectionItems

    fun setMultiSelectionItems(items: List<String>) {
        coroutineScope.launch {
            multiSelectionItems.value = items
        }
    }

    private val selectionWithSearchInfo = MutableStateFlow(SelectionWithSearchInfoModel())
    val readSelectionWithSearchInfo: StateFlow<SelectionWithSearchInfoModel> get() = selectionWithSearchInfo

    /**
     * This setter writes synchronously, unlike the launched setters, so the new info is readable
     * as soon as the call returns.
     */
    fun setSelectionWithSearchInfo(pageTitleRes: Int, options: List<String>) {
        selectionWithSearchInfo.value = SelectionWithSearchInfoModel(pageTitleRes, options)
    }

    private val selectedOptionOnSelectionWithSearch = MutableStateFlow<String>("")
    val readSelectedOptionOnSelectionWithSearch: StateFlow<String> get() = selectedOptionOnSelectionWithSearch

    /**
     * A SharedFlow with no replay or buffer: emit suspends until current subscribers take the
     * event, and an emit with no subscribers is dropped. The close event therefore reaches only a
     * screen that is collecting at that moment.
     */
    private val closeSearchWithSelectionScreen = MutableSharedFlow<Unit>()
    val readCloseSearchWithSelectionScreen: SharedFlow<Unit> get() = closeSearchWithSelectionScreen

    /**
     * The choice is stored before the close event is emitted, so a collector that reacts to the
     * close can already read the new option.
     */
    fun setSelectedOption(option: String) {
        coroutineScope.launch {
            selectedOptionOnSelectionWithSearch.value = option
            closeSearchWithSelectionScreen.emit(Unit)
        }
    }
}

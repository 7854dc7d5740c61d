/*
 * Holds the state for a searchable option picker. The full option list and the close signal come
 * straight from LocalRepository, and the ViewModel keeps its own filtered copy that the screen
 * displays. filterOption narrows that copy as the user types, and setSelectedOption hands the
 * chosen value back to the repository.
 */
package com.elmezo.papaya.ui.selection_with_search

import androidx.lifecycle.ViewModel
import com.elmezo.papaya.data.model.SelectionWithSearchInfoModel
import com.elmezo.papaya.repository.LocalRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class SelectionWithSearchViewModel @Inject constructor(private val localRepository: LocalRepository) : ViewModel() {

    val readSelectionWithSearchInfo: StateFlow<SelectionWithSearchInfoModel> = localRepository.readSelectionWithSearchInfo
    val readCloseSearchWithSelectionScreen: SharedFlow<Unit> = localRepository.readCloseSearchWithSelectionScreen

    /**
     * Seeded from a one-time snapshot of the options at construction, so later changes to the info
     * are not reflected until filterOption runs again.
     */
    private val optionsToDisplay = MutableStateFlow(readSelectionWithSearchInfo.value.options)
    val readOptionsToDisplay: StateFlow<List<String>> = optionsToDisplay

    fun setSelectedOption(option: String) {
        localRepository.setSelectedOption(option)
    }

    fun filterOption(text: String, customOption: String) {
        val filteredOptions = readSelectionWithSearchInfo.value.options.filter { option ->
            if (text.isBlank()) {
                true
            } else {
                // Matching ignores case and keeps prefix matches plus any exact customOption
                // match, e.g. options [Cat, Dog, Bird], text "ca", customOption "bird" gives [Cat,
                // Bird]; blank text keeps every option.
                option.lowercase().startsWith(text.lowercase()) || option.lowercase() == customOption.lowercase()
            }
        }
        optionsToDisplay.value = filteredOptions
    }
}

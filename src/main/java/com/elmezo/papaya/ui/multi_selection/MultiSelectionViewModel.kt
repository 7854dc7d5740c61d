package com.elmezo.papaya.ui.multi_selection

import androidx.lifecycle.ViewModel
import com.elmezo.papaya.repository.LocalRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the user's current choices among the options read from the local repository.
 */
@HiltViewModel
class MultiSelectionViewModel @Inject constructor(localRepository: LocalRepository): ViewModel() {

    //The options currently selected by the user
    private val selectedOptions = MutableStateFlow<List<String>>(
        value = listOf()
    )

    val readSelectedOptions: StateFlow<List<String>> = selectedOptions

    //Data for the multi-selection UI
    val readOptionsToDisplay: StateFlow<List<String>> = localRepository.readMultiSelectionItems

    /*
     * Ensure that the selection is added properly and without changing other values
     */
    fun addSelectedOption(option: String) {
        // update may rerun this lambda after a concurrent change, so it builds a new list and
        // leaves the previous one untouched. Adding an option already in the list stores it twice.
        selectedOptions.update { list ->
            list.toMutableList().apply { //Use copy instead of update the list
                add(option) //Add the option to the selection
            }
        }
    }

    /*
     * Remove a selection from the list of values
     */
    fun removeSelectedOption(option: String) {
        selectedOptions.update { list ->
            list.toMutableList().apply { //Use copy instead of update the list
                // Only the first occurrence is removed. Removing an absent option gives an equal
                // list, so StateFlow emits nothing.
                remove(option) //Remove the option from the selection
            }
        }
    }
}

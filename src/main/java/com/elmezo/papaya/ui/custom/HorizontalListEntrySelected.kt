/*
 * Handles a choice from the horizontal list's dropdown: it always closes the dropdown first, then
 * either opens the custom-input dialog or adds the entry.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.MutableState

internal class HorizontalListEntrySelected(
    private val showDropDown: MutableState<Boolean>,
    private val customEntryOption: String,
    private val showCustomInputDialog: MutableState<Boolean>,
    private val onItemAdded: (String, Boolean) -> Unit
) : Function2<String, Boolean, Unit> {
    override fun invoke(text: String, isDeletable: Boolean) {
        showDropDown.value = false
        // Only text exactly equal to customEntryOption opens the dialog; any other text, with its
        // isDeletable flag, goes to onItemAdded.
        if (text == customEntryOption) showCustomInputDialog.value = true
        else onItemAdded.invoke(text, isDeletable)
    }
}

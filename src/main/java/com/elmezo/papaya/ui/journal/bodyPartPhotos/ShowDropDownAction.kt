/*
 * Click handler that opens the dropdown by setting the shared flag to true.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import androidx.compose.runtime.MutableState

internal class ShowDropDownAction(private val showDropDown: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDropDown.value = true
    }
}

package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.MutableState

/**
 * When the callback is non-null it always takes precedence over opening the dropdown.
 */
internal class HorizontalListAddClick(
    private val onAddItemClicked: (() -> Unit)?,
    private val showDropDown: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // Without a callback, the dropdown of options is shown instead
        if (onAddItemClicked != null) onAddItemClicked.invoke()
        else showDropDown.value = true
    }
}

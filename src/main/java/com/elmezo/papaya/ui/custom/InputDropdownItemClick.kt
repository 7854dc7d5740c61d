/*
 * Selects a dropdown item by first collapsing the menu through expanded, then reporting the item's
 * text and isDeletable flag to onItemClicked.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.MutableState
import com.elmezo.papaya.data.model.InputDropdownItemModel

internal class InputDropdownItemClick(
    private val expanded: MutableState<Boolean>,
    private val onItemClicked: (String, Boolean) -> Unit,
    private val item: InputDropdownItemModel
) : Function0<Unit> {
    override fun invoke() {
        expanded.value = false
        onItemClicked(item.text, item.isDeletable)
    }
}

/*
 * Removes a dropdown item by passing only its text to onItemRemoved, so the text identifies the
 * entry.
 */
package com.elmezo.papaya.ui.custom

import com.elmezo.papaya.data.model.InputDropdownItemModel

internal class InputDropdownItemRemove(
    private val onItemRemoved: (String) -> Unit,
    private val item: InputDropdownItemModel
) : Function0<Unit> {
    override fun invoke() = onItemRemoved(item.text)
}

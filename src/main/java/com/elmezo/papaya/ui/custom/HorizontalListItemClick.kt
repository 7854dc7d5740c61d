/*
 * Ignores the clicked item's text and reports only the position fixed at construction.
 */
package com.elmezo.papaya.ui.custom

internal class HorizontalListItemClick(
    private val onItemClicked: (Int) -> Unit,
    private val index: Int
) : Function1<String, Unit> {
    override fun invoke(value: String) = onItemClicked(index)
}

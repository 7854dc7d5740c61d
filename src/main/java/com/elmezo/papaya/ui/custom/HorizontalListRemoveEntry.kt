/*
 * Forwards the text of a removed custom entry to onCustomEntryRemoved unchanged.
 */
package com.elmezo.papaya.ui.custom

internal class HorizontalListRemoveEntry(
    private val onCustomEntryRemoved: (String) -> Unit
) : Function1<String, Unit> {
    override fun invoke(value: String) = onCustomEntryRemoved(value)
}

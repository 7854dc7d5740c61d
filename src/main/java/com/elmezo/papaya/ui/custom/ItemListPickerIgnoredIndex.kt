/*
 * A callback that accepts an item index and ignores it.
 */
package com.elmezo.papaya.ui.custom

internal object ItemListPickerIgnoredIndex : Function1<Int, Unit> {
    override fun invoke(index: Int) {}
}

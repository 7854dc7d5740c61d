/*
 * Shared no-op for index callbacks; the index is ignored.
 */
package com.elmezo.papaya.ui.custom

internal object HorizontalListIgnoredIndex : Function1<Int, Unit> {
    override fun invoke(index: Int) {}
}

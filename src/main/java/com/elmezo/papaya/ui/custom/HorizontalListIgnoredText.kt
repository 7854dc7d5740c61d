/*
 * Shared no-op for text callbacks; the value is ignored.
 */
package com.elmezo.papaya.ui.custom

internal object HorizontalListIgnoredText : Function1<String, Unit> {
    override fun invoke(value: String) {}
}

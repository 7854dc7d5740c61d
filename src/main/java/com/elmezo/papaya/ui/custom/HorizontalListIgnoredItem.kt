/*
 * Shared no-op for item callbacks; text and isDeletable are ignored.
 */
package com.elmezo.papaya.ui.custom

internal object HorizontalListIgnoredItem : Function2<String, Boolean, Unit> {
    override fun invoke(text: String, isDeletable: Boolean) {}
}

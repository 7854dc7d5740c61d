/*
 * Shared no-op for dropdown text callbacks; the text is ignored.
 */
package com.elmezo.papaya.ui.custom

internal object InputDropdownIgnoredText : Function1<String, Unit> {
    override fun invoke(it: String) {}
}

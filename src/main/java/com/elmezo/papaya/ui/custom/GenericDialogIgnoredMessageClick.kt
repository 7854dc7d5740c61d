/*
 * Shared no-op taking an AnnotatedString and an index, discarding both arguments.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.ui.text.AnnotatedString

internal object GenericDialogIgnoredMessageClick : Function2<AnnotatedString, Int, Unit> {
    override fun invoke(string: AnnotatedString, index: Int) {}
}

/*
 * Binds a dialog message to a click handler, so each clicked index is reported together with that
 * fixed message.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.ui.text.AnnotatedString

internal class GenericDialogTextClick(
    private val onTextClicked: (AnnotatedString, Int) -> Unit,
    private val message: AnnotatedString
) : Function1<Int, Unit> {
    override fun invoke(index: Int) = onTextClicked(message, index)
}

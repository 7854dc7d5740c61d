/*
 * Submits the custom-entry dialog by reading the input state when invoked, not when built, so the
 * latest stored text is passed on.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class CustomEntryDialogSubmit(
    private val onButtonClicked: (String) -> Unit,
    private val input: MutableState<TextFieldValue>
) : Function0<Unit> {
    override fun invoke() = onButtonClicked(input.value.text)
}

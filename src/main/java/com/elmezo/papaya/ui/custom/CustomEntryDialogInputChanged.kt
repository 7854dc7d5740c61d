/*
 * Keeps the custom-entry dialog's stored input and its button-enabled flag in step with each edit.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class CustomEntryDialogInputChanged(
    private val buttonEnabled: MutableState<Boolean>,
    private val input: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
        // Blank text disables the button; for example "   " gives false and "a " gives true.
        buttonEnabled.value = !it.text.isBlank()
        input.value = it
    }
}

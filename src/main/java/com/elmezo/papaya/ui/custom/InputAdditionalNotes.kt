/*
 * Composes a label over a multi-line text field for notes. The caller holds the text and passes it
 * back in, and each edit is passed on as plain text only.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.R

/**
 * The labelled free-text notes of an entry: a field of several lines that reports its text on
 * every edit.
 */
@Composable
fun InputAdditionalNotes(
    modifier: Modifier = Modifier,
    notes: String,
    onNotesChanged: (String) -> Unit
) {
    // The caller's modifier goes on the column, and each child starts from a fresh Modifier.
    Column(modifier = modifier) {
        // The 24dp top padding keeps the label apart from whatever comes above it.
        InputFieldLabel(
            modifier = Modifier.padding(top = 24.dp),
            labelRes = R.string.input_label_additional_notes
        )
        // hintRes -1 means no hint, and maxLength stays at its -1 default, so any length is
        // allowed. With singleLine false, the field is at least 120dp tall and grows with its
        // text.
        PapayaTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .heightIn(min = 120.dp),
            value = notes,
            hintRes = -1,
            imeAction = ImeAction.Default,
            singleLine = false,
            onValueChange = { onNotesChanged(it.text) }
        )
    }
}

/*
 * Collects one line of free text in a dialog and hands it to onConfirm. Two remembered states
 * drive it: the text field's value and the Save button's enabled flag. On every edit,
 * CustomEntryDialogInputChanged receives both states. Save's handler, CustomEntryDialogSubmit,
 * receives onConfirm and the input state.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.InputTextStyle
import com.elmezo.papaya.ui.theme.LightGray
import com.elmezo.papaya.ui.theme.Poppins

/**
 * Asks for an entry of the user's own while show is true. Save stays disabled until the text has
 * more than blanks and reports the text as typed; Cancel, back and a tap outside call onDismiss.
 * The caller hides the dialog. Each opening starts empty.
 */
@Composable
fun CustomEntryDialog(
    show: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // Returning before the remember calls takes them out of composition while the dialog is
    // hidden, so the text and button state are dropped and the next opening recreates them.
    if (!show.value) return
    // A TextFieldValue rather than a String keeps the cursor and selection across recompositions.
    val input = remember { mutableStateOf(TextFieldValue()) }
    // Starts false, so Save is disabled until the change handler turns it on.
    val buttonEnabled = remember { mutableStateOf(false) }
    // Back and outside taps call onDismiss directly; the dialog never clears show itself, so the
    // dialog stays up unless the caller sets show to false there.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(24.dp)
        ) {
            Text(
                text = stringResource(R.string.dialog_title_custom_entry),
                color = DarkBlue,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
            Text(
                text = stringResource(R.string.dialog_message_custom_entry),
                modifier = Modifier.padding(top = 8.dp),
                color = DarkGray,
                fontSize = 14.sp,
                fontFamily = Poppins
            )
            // Both the input state and the enabled flag go to the change handler, which keeps them
            // in step with each edit; singleLine keeps the entry to one line.
            OutlinedTextField(
                value = input.value,
                onValueChange = CustomEntryDialogInputChanged(buttonEnabled, input),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                textStyle = InputTextStyle,
                singleLine = true,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = DarkBlue,
                    unfocusedBorderColor = LightGray,
                    cursorColor = DarkBlue
                )
            )
            // Reading buttonEnabled.value here recomposes the button when the flag changes. The
            // submit handler gets only onConfirm and input, so it cannot hide the dialog;
            // onConfirm's caller must.
            PapayaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                textRes = R.string.save,
                enabled = buttonEnabled.value,
                onClick = CustomEntryDialogSubmit(onConfirm, input)
            )
            // Cancel shares onDismiss with back and outside taps, so all three paths close the
            // dialog in the same way.
            PapayaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                textRes = R.string.cancel,
                type = ButtonType.Outlined,
                onClick = onDismiss
            )
        }
    }
}

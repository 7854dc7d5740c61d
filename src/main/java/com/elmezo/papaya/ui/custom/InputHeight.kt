/*
 * Lets a form pick a height in feet and inches. InputHeight shows the current value and sets a
 * shared flag, and InputHeightDialog reads that same flag to appear and clears it to close. The
 * dialog seeds a reference from value, and the wheel handlers and Done are all built on that
 * reference. The caller must give both composables one MutableState and place the dialog itself.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.UserHeightModel
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.Poppins
import kotlin.jvm.internal.Ref

/**
 * The feet wheel runs from 3 to 8 inclusive, six entries, so no other foot value can be picked.
 */
private val footValues = (3..8).toList()
/**
 * The inches wheel runs from 0 to 11, twelve entries, because 12 inches would make one more foot.
 */
private val inchesValues = (0..11).toList()

/**
 * The height field of a form, showing value ("5 ft, 7 in") or nothing; a tap sets showDialog to
 * open InputHeightDialog. While isValid is false it is marked as a required field left empty.
 */
@Composable
fun InputHeight(
    modifier: Modifier = Modifier,
    value: UserHeightModel?,
    showDialog: MutableState<Boolean>,
    isValid: Boolean
) {
    Column(modifier = modifier) {
        // A null value shows an empty box rather than a placeholder.
        PapayaFieldBox(
            text = value?.toString() ?: "",
            isValid = isValid,
            onClick = { showDialog.value = true }
        )
        // The message is always the required-field error, so any invalid state is shown as a
        // missing height.
        PapayaFieldError(isValid, R.string.error_message_input_field_required)
    }
}

/**
 * Picks a height on two wheels, feet and inches, starting at value, while showDialog is true. Done
 * hides the dialog and reports the height on the wheels; back or a tap outside only hides it.
 */
@Composable
fun InputHeightDialog(
    showDialog: MutableState<Boolean>,
    value: UserHeightModel,
    onValueSelected: (UserHeightModel) -> Unit
) {
    // Because of this early return, the remember below leaves the composition while the dialog is
    // hidden. Each opening therefore builds a new reference from the current value, and wheel
    // changes from a dismissed session are lost.
    if (!showDialog.value) return
    // indexOf gives -1 for a value off the wheel, and coerceAtLeast(0) turns that into the first
    // entry: foot 9 gives -1, then 0, then 3 ft.
    val footIndex = footValues.indexOf(value.foot).coerceAtLeast(0)
    // In the same way, inches 12 is not in 0..11 and falls back to index 0, which is 0 in.
    val inchesIndex = inchesValues.indexOf(value.inches).coerceAtLeast(0)
    // The wheels write into this one reference; Done reads it.
    val newHeight = remember {
        // The reference is seeded from the wheel entries rather than from value itself, so 9 ft 2
        // in starts as 3 ft 2 in, which is what the wheels show.
        Ref.ObjectRef<UserHeightModel>().apply {
            element = UserHeightModel(footValues[footIndex], inchesValues[inchesIndex])
        }
    }
    // Dismissing only clears the flag, and onValueSelected is not called.
    Dialog(onDismissRequest = { showDialog.value = false }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(horizontal = 8.dp, vertical = 24.dp)
        ) {
            Text(
                text = stringResource(R.string.dialog_title_input_height),
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                color = DarkBlue,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
            // contentAlignment Center puts the 40dp bar in the vertical middle of the wheel row.
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Each wheel has a weight of 1f, so the feet and inches wheels split the width
                // equally.
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                    // defaultIndex is footIndex, the same index the reference was seeded from, so
                    // the wheel and the reference agree when the dialog opens.
                    ItemListPicker(
                        modifier = Modifier.weight(1f),
                        items = footValues.map { "$it ft" },
                        defaultIndex = footIndex,
                        onItemSelected = FootValueSelected(footValues, newHeight)
                    )
                    // The labels run from "0 in" to "11 in", and their positions match
                    // inchesValues, which the handler is built from.
                    ItemListPicker(
                        modifier = Modifier.weight(1f),
                        items = inchesValues.map { "$it in" },
                        defaultIndex = inchesIndex,
                        onItemSelected = InchesValueSelected(inchesValues, newHeight)
                    )
                }
                // Highlight bar behind the selected row of the wheels
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp)
                        .height(40.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.Gray.copy(alpha = 0.25f))
                )
            }
            // The Done handler is built from the flag, the callback and the shared reference.
            PapayaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                textRes = R.string.done,
                onClick = HeightConfirm(showDialog, onValueSelected, newHeight)
            )
        }
    }
}

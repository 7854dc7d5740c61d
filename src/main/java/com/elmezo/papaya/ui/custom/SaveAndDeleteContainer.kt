package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.R

/**
 * The two buttons at the bottom of an entry: an outlined Delete and a filled Save in color, side by
 * side and equally wide. Save can be disabled.
 */
@Composable
fun SaveAndDeleteContainer(
    modifier: Modifier = Modifier,
    color: Color,
    isSaveButtonEnabled: Boolean = true,
    onSaveClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        PapayaButton(
            modifier = Modifier.weight(1f),
            textRes = R.string.delete,
            type = ButtonType.Outlined,
            buttonColor = color,
            onClick = onDeleteClick
        )
        PapayaButton(
            modifier = Modifier.weight(1f),
            textRes = R.string.save,
            buttonColor = color,
            textColor = Color.White,
            enabled = isSaveButtonEnabled,
            onClick = onSaveClick
        )
    }
}

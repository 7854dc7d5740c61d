/*
 * Renders a Material button at least 180 by 54 dp, with 12 dp rounded corners, no elevation and a
 * 1 dp border in the button color. The type picks the fill, and the label falls back to a
 * type-based color when no text color is given.
 */
package com.elmezo.papaya.ui.custom

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A composable widget that reacts to click events to launch relevant actions.
 */
@Composable
fun PapayaButton(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    type: ButtonType = ButtonType.Filled,
    buttonColor: Color = MaterialTheme.colors.surface,
    textColor: Color? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Filled buttons drop to 0.6 alpha when disabled. Outlined ones stay transparent, so only the
    // border and label show the button color.
    val backgroundColor = when (type){
        is ButtonType.Filled -> buttonColor.copy(alpha = if(enabled) 1f else 0.6f)
        is ButtonType.Outlined -> Color.Transparent
    }
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(
            minWidth = 180.dp,
            minHeight = 54.dp
        ),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp,0.dp,0.dp,0.dp,0.dp),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp, buttonColor),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor
        )
    ) {
        // A given text color gets the same 0.6 disabled alpha. The fallbacks, onSurface for filled
        // and buttonColor for outlined, are not dimmed here.
        val contentColor = textColor?.copy(alpha =  if(enabled) 1f else 0.6f)
            ?: when(type){
                is ButtonType.Filled -> MaterialTheme.colors.onSurface
                is ButtonType.Outlined -> buttonColor
            }
        Text(
            text = stringResource(textRes),
            color = contentColor,
            style = MaterialTheme.typography.button
        )
    }
}

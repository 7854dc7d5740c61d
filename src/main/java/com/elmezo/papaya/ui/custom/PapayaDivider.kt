/*
 * Draws a horizontal rule across the full width, with fillMaxWidth appended to the caller's
 * modifier.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.ui.theme.GrayDivider

/**
 * A full-width line between list rows.
 */
@Composable
fun PapayaDivider(
    modifier: Modifier = Modifier,
    color: Color = GrayDivider,
    height: Dp = 1.dp
) {
    // height becomes the Divider's thickness, so the default of 1.dp draws a one-dp line.
    Divider(modifier = modifier.fillMaxWidth(), color = color, thickness = height)
}

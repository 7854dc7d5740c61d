/*
 * Draws the back arrow drawable as a 24dp icon tinted with the given color. It has no content
 * description, so accessibility services get no label for it.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.R

@Composable
fun PapayaToolbarBackIcon(backButtonColor: Color) {
    Icon(
        painter = painterResource(id = R.drawable.ic_back),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = backButtonColor
    )
}

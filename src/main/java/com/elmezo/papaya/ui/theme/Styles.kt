package com.elmezo.papaya.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * 16sp regular DarkGray text in the package-level Poppins font.
 */
internal val InputTextStyle = TextStyle(
    color = DarkGray,
    fontSize = 16.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = Poppins
)

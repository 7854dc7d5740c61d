/*
 * Defines a Poppins font family from five bundled font resources and a Material Typography whose
 * ten styles all use that family. The styles differ only in weight, size, letter spacing and line
 * height. Where letter spacing is set, it is one hundredth of the font size: 32sp gives 0.32sp and
 * 13sp gives 0.13sp. The h3 and button styles leave letter spacing unset. Line heights are mostly
 * one and a half times the size, as with 32sp to 48sp and 14sp to 21sp, but the 16sp styles use
 * 25sp and caption uses 18sp.
 */
package com.elmezo.papaya.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R

/**
 * The regular font has no explicit weight, so it takes Font's default of FontWeight.Normal. The
 * Normal styles body1, body2 and caption resolve to it, and every other style names a weight that
 * is listed here.
 */
val Poppins = FontFamily(
    Font(R.font.poppins_light, FontWeight.Light),
    Font(R.font.poppins_regular),
    Font(R.font.poppins_bold, FontWeight.Bold),
    Font(R.font.poppins_semi_bold, FontWeight.SemiBold),
    Font(R.font.poppins_medium, FontWeight.Medium),
)
// Set of Material typography styles to start with

val Typography = Typography(


    h1 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 32.sp,
        fontFamily = Poppins,
        letterSpacing = 0.32.sp,
        lineHeight = 48.sp
    ),
    h2 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 26.sp,
        fontFamily = Poppins,
        letterSpacing = 0.26.sp,
        lineHeight = 39.sp
    ),
    h3 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 26.sp,
        fontFamily = Poppins,
        lineHeight = 39.sp
    ),
    h4 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 22.sp,
        fontFamily = Poppins,
        letterSpacing = 0.22.sp,
        lineHeight = 33.sp

    ),
    subtitle1 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
        fontFamily = Poppins,
        letterSpacing = 0.18.sp,
        lineHeight = 27.sp
    ),
    subtitle2 = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        fontFamily = Poppins,
        letterSpacing = 0.16.sp,
        lineHeight = 25.sp
    ),
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        fontFamily = Poppins,
        letterSpacing = 0.16.sp,
        lineHeight = 25.sp
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        fontFamily = Poppins,
        letterSpacing = 0.14.sp,
        lineHeight = 21.sp
    ),
    button = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        fontFamily = Poppins,
        lineHeight = 25.sp
    ),
    caption = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        fontFamily = Poppins,
        letterSpacing = 0.13.sp,
        lineHeight = 18.sp
    )
)

/**
 * The report disclaimer's font: the app ships only Poppins, so it stands in.
 */
val Rubik = Poppins

/*
 * Holds the app's shared Compose colours as top-level constants in 0xAARRGGBB form, where the
 * first byte is alpha, so a number suffix marks partial alpha: 0x99 is 153 of 255, about 60
 * percent. Several constants are aliases of others rather than new values, so changing a base
 * colour also changes every alias and the pie chart palette built from it.
 */
package com.elmezo.papaya.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Alpha 0x33 is 51 of 255, so this is black at twenty percent opacity.
 */
val Black20Alpha = Color(0x33000000)
val Blue = Color(0xFF2A3D4E)
val BlueTreatment = Color(0xFF416B95)
val GreyPhoto = Color(0xFF3C4050)
val GrayPhoto = Color(0xFF737373)
val LightGrayPhoto = Color(0xFFD8D8D8)
val LightGray = Color(0xFFC8C9CD)
val LightGray2 = Color(0xFFF8F8F8)
val UltraLightGray = Color(0xFFB4B4B4)
val RedCircle60 = Color(0x99FF0000)
val RedSymptom = Color(0xFF954441)
val RedDelete = Color(0xFFFE3F38)
val PinkFlareBackground = Color(0xFFFBEFEE)
val PinkSymptom = Color(0xFFFF9A96)
val PurpleRegister = Color(0xFF9B80BA)
val Purple = Color(0xFF7F5A83)
val Purple50 = Color(0x807F5A83)
val Purple60 = Color(0x997F5A83)
internal val StatusBarColor = Color(0x801B1B1B)
internal val ToolbarColor = Color(0xFF2A3D4E)
internal val SlightWhite = Color(0xFFFAFAFA)
internal val LightGreen = Color(0xFF4EBAB3)
internal val UltraLightGreen = Color(0xFFF3FCFB)
internal val TealTrigger = Color(0xFF619D97)
val TextInputLabelRed = Color(0xFFF96B66)
val Gray = Color(0xFFB2B2B2)
val Gray2 = Color(0xFFDDDDDD)
val GrayDivider = Color(0xFFF0F0F0)
val DarkGray = Color(0xFF3B3E51)
val DarkGray40 = Color(0x663B3E51)
/**
 * Aliases ToolbarColor, so it always matches the toolbar value.
 */
val DarkBlue = ToolbarColor
val DarkRed = RedSymptom
val DarkPurple = Color(0xFF3F2D42)
val OrangeNewContentTab = Color(0xFFEA7408)
val UltraDarkBlue = Color(0xFF0D324D)
val UltraDarkBlue60 = Color(0x990D324D)
val UltraDarkBlue80 = Color(0xCC0D324D)
val ToggleGreen = Color(0xFF5F9D97)
val WhiteBackground = Color(0xFFE0E0E0)
val ChartGreen = Color(0xFF4BD8CF)

/**
 * Ten colours in a fixed order: three inline values and seven shared constants, so editing any of
 * those constants also recolours its slot here.
 */
internal val PieChartColors = listOf(
    PinkSymptom,
    Color(0xFF7679D6),
    LightGreen,
    PurpleRegister,
    Color(0xFFD9D543),
    BlueTreatment,
    TealTrigger,
    Color(0xFF958957),
    TextInputLabelRed,
    Purple
)

/**
 * Divider colour between the stages of the Hurley dialog, a step darker than LightGray.
 */
val MediumGray = Gray

/**
 * Legend colours of the pain and flare trend: the colours PapayaChart draws those lines with.
 */
val PainRed = ChartGreen
val FlarePurple = PinkSymptom

/**
 * Report detail rows: label and value text and the line under them.
 */
val ComposeDetailsTextTitleColor = DarkGray
val ComposeDetailsTextDescriptionColor = DarkGray
val ComposeDividerColor = GrayDivider

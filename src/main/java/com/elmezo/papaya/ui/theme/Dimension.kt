/*
 * Defines the app's shared spacing and size values in dp, with some sizes declared as aliases of
 * the icon or padding scale so they move with it.
 */
package com.elmezo.papaya.ui.theme

import androidx.compose.ui.unit.dp

internal val ChartHeight = 160.dp

internal val IconSizeXSmall = 16.dp
internal val IconSizeSmall = 24.dp
internal val IconSizeMedium = 36.dp
internal val IconSizeLarge= 48.dp
internal val IconSizeXLarge= 64.dp

internal val ImageInAList = 128.dp

internal val SmallPadding = 4.dp
internal val ItemPadding = 8.dp
internal val VerticalPadding = 16.dp
internal val HorizontalPadding = 16.dp
internal val DoublePadding = 32.dp

/**
 * Equals IconSizeXLarge, 64 dp.
 */
internal val ResearchDetailAuthorImageSize = IconSizeXLarge


internal val CalendarSelectedDayIndicatorSize = 36.dp
internal val CalendarInflammationIndicatorSize = 36.dp
internal val CalendarDayHeight = 38.dp
/**
 * Borrows ItemPadding, so this 8 dp indicator changes whenever item padding does.
 */
internal val CalendarEntryIndicatorSize = ItemPadding

internal val JournalEmptyStateImagePadding = 24.dp
internal val JournalEntriesPaddingTop = 56.dp
internal val JournalTypeIconMinWidth =  40.dp

internal val PapayaElevation = 2.dp
/**
 * Also follows ItemPadding, 8 dp.
 */
internal val PapayaCornerRadius = ItemPadding
internal val PapayaSliderHeight = 28.dp

internal val ProviderLogoSize = IconSizeLarge

internal val XXSlim = 2.dp
internal val XSlim = 4.dp
internal val FISlimMedium = 12.dp

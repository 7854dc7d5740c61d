/*
 * Pairs a route string with the icon and label shown for one menu option.
 */
package com.elmezo.papaya.data.model

import androidx.compose.ui.graphics.painter.Painter

class JournalEntryMenuOptionModel(
    val route: String,
    val icon: Painter,
    val label: String
)

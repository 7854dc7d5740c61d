/*
 * Provides a modifier that pads content away from the system bars on the top and bottom only,
 * leaving left and right insets unpadded.
 */
package com.elmezo.papaya.util

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.adjustWindowPaddings(): Modifier = composed {
    windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Vertical))
}

/*
 * Draws an empty gap of the caller's height inside a lazy list item, and the internal footer only
 * delegates to a private spacer.
 */
package com.elmezo.papaya.ui.news

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
private fun LazyItemScope.BottomSpacer(bottomPadding: Dp) {
    Spacer(modifier = Modifier.height(bottomPadding))
}

@Composable
internal fun LazyItemScope.newsScreenFooter(bottomPadding: Dp) {
    BottomSpacer(bottomPadding)
}

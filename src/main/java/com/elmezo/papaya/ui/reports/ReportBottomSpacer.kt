/*
 * Supplies a lazy-list item composable that draws an empty Spacer with a fixed height. The height
 * comes from bottomPadding, passed in at construction.
 */
package com.elmezo.papaya.ui.reports

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Bottom spacer.
 */
@SuppressLint("ComposableNaming")
internal class ReportBottomSpacer(
    private val bottomPadding: Dp
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The LazyItemScope argument is ignored, so the result depends only on bottomPadding.
        Spacer(modifier = Modifier.height(bottomPadding))
    }
}

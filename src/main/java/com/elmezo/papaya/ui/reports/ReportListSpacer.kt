/*
 * Emits a fixed 72 dp high Spacer; as a LazyItemScope extension it can only be called inside lazy
 * list item content.
 */
package com.elmezo.papaya.ui.reports

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ReportListSpacer() =
    Spacer(Modifier.height(72.dp))

/*
 * Provides a reusable composable lambda, usable inside a lazy list item scope, that adds 48 dp of
 * empty vertical space.
 */
package com.elmezo.papaya.ui.selection_with_search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsSelectionWithSearchScreenKt {
    // Bottom spacer item for the options list.
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(48.dp))
    }
}

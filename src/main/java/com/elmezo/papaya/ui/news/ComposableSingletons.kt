package com.elmezo.papaya.ui.news

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons {
    /**
     * Fixed 72 dp spacer as a lazy item; one lambda instance serves every use.
     */
    internal val headerSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(72.dp))
    }
}

/**
 * Header of the news list: room for the tab row drawn over the list.
 */
@Composable
internal fun LazyItemScope.newsScreenHeader() {
    ComposableSingletons.headerSpacer(this)
}

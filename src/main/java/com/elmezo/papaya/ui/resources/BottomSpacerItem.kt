/*
 * Puts an empty Spacer of the given height into a lazy list item; groupsFooter builds a
 * BottomSpacerItem with that height and calls its Content within the caller's item scope.
 */
package com.elmezo.papaya.ui.resources

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class BottomSpacerItem(
    private val bottomPadding: Dp
) {

    @Composable
    fun LazyItemScope.Content() {
        Spacer(modifier = Modifier.height(bottomPadding))
    }
}

@Composable
internal fun LazyItemScope.groupsFooter(bottomPadding: Dp) {
    with(BottomSpacerItem(bottomPadding)) { Content() }
}

/*
 * Renders one news list entry by index: newsItem builds an ItemContent and invokes it at once,
 * which picks a view by the item's runtime type and then adds a fixed gap below it.
 */
package com.elmezo.papaya.ui.news

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.elmezo.papaya.data.entity.ArticleModel
import com.elmezo.papaya.data.entity.MeetingModel
import com.elmezo.papaya.data.entity.TrialModel

internal class ItemContent(
    private val items: List<Any>,
    private val navController: NavController,
    private val viewModel: NewsViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Items of any other type draw no view but still get the 16 dp gap, and an index outside
        // items throws.
        when (val item = items[index]) {
            is ArticleModel -> {
                // Each view gets a modifier that fills the parent's max width, which can only be
                // built inside the LazyItemScope receiver.
                ArticleView(with(scope) { Modifier.fillParentMaxWidth() }, item, navController)
            }

            is MeetingModel -> {
                MeetingView(viewModel, with(scope) { Modifier.fillParentMaxWidth() }, item)
            }

            is TrialModel -> {
                TrialView(with(scope) { Modifier.fillParentMaxWidth() }, item, navController)
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
internal fun LazyItemScope.newsItem(
    items: List<Any>,
    navController: NavController,
    viewModel: NewsViewModel,
    index: Int
) {
    ItemContent(items, navController, viewModel)(this, index)
}

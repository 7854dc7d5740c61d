package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.Gray

/**
 * Rows shown at once; the middle one is the selected row.
 */
private const val VISIBLE_ITEMS = 5
private const val DUMMY_ITEMS = VISIBLE_ITEMS / 2
private val ItemHeight = 40.dp

/**
 * A wheel of items, 40dp a row, five rows high. The row that comes to rest in the middle is the
 * selected one and is reported by its position in items. It starts with defaultIndex in the
 * middle; blank rows above the first and below the last item let both reach the middle.
 */
@Composable
fun ItemListPicker(
    modifier: Modifier = Modifier,
    items: List<String>,
    defaultIndex: Int,
    onItemSelected: (Int) -> Unit = ItemListPickerIgnoredIndex
) {
    val paddedItems: List<String?> = List(DUMMY_ITEMS) { null } + items + List(DUMMY_ITEMS) { null }
    // Raw index of the row in the middle: with no dummy offset, item defaultIndex is the first
    // visible row when DUMMY_ITEMS blank rows sit above it.
    val lastSelectedIndex = remember { mutableIntStateOf(defaultIndex + DUMMY_ITEMS) }
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = defaultIndex.coerceAtLeast(0))
    val density = LocalDensity.current
    val itemHalfHeight = with(density) { ItemHeight.toPx() } / 2
    val halfHeight = itemHalfHeight * VISIBLE_ITEMS
    val itemContent = ItemsIndexedItemLambda(
        items = paddedItems,
        itemHeight = ItemHeight,
        itemHalfHeight = itemHalfHeight,
        halfHeight = halfHeight,
        lastSelectedIndex = lastSelectedIndex,
        onItemSelected = onItemSelected,
        numberOfDummyItemsNonInfiniteList = DUMMY_ITEMS,
        selectedTextColor = DarkBlue,
        textColor = Gray,
        defaultFontSize = 16.sp,
        itemScaleFact = 1.25f
    )
    LazyColumn(
        modifier = modifier.height(ItemHeight * VISIBLE_ITEMS),
        state = listState,
        flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    ) {
        items(
            count = paddedItems.size,
            key = ItemsIndexedKeyLambda({ index, _ -> index }, paddedItems),
            contentType = ItemsIndexedContentTypeLambda(paddedItems)
        ) { index ->
            itemContent(this, index)
        }
    }
}

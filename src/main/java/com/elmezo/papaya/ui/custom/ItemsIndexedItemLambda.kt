/*
 * Draws one row of a scrolling picker and tracks which row sits at the list's vertical center.
 * After layout, each row checks its position, and when its center enters the middle band it
 * reports its index to onItemSelected. It also stores its raw index in the shared
 * lastSelectedIndex. Composition reads that state, so a change redraws the rows and only the
 * stored one gets the selected color and the scaled font size.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

import com.elmezo.papaya.ui.theme.Poppins

internal class ItemsIndexedItemLambda(
    private val items: List<Any?>,
    private val itemHeight: Dp,
    private val itemHalfHeight: Float,
    private val halfHeight: Float,
    private val lastSelectedIndex: MutableIntState,
    private val onItemSelected: (index: Int) -> Unit,
    private val numberOfDummyItemsNonInfiniteList: Int,
    private val selectedTextColor: Color,
    private val textColor: Color,
    private val defaultFontSize: TextUnit,
    private val itemScaleFact: Float
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val itemText = item?.toString() ?: ""
        val rowModifier =
            Modifier
                .height(itemHeight)
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    // An item counts as selected when its center lies within half an item of the list center
                    val itemYpos = coordinates.positionInParent().y
                    // The row's top plus half its height gives its center. With halfHeight 300 and
                    // itemHalfHeight 50, a row whose top is at 220 has its center at 270, which
                    // lies inside the band from 250 to 350.
                    val itemCenter = itemYpos + itemHalfHeight
                    val isSelected = itemCenter > (halfHeight - itemHalfHeight)
                            && itemCenter < (halfHeight + itemHalfHeight)
                    // Comparing with the stored index fires the callback once for each newly
                    // centered row, not on every layout pass.
                    if (isSelected && lastSelectedIndex.intValue != index) {
                        // Padding rows are subtracted out, so with 2 of them, raw index 5 reports
                        // 3.
                        onItemSelected.invoke(index - numberOfDummyItemsNonInfiniteList)
                        lastSelectedIndex.intValue = index
                    }
                }

        val textCompColor =
            if (lastSelectedIndex.intValue == index) selectedTextColor else textColor
        val fontSize =
            if (lastSelectedIndex.intValue == index) defaultFontSize * itemScaleFact else defaultFontSize
        Box(rowModifier, contentAlignment = Alignment.Center) {
            Text(
                itemText,
                color = textCompColor,
                fontSize = fontSize,
                fontWeight = FontWeight.Medium,
                fontFamily = Poppins
            )
        }
    }
}

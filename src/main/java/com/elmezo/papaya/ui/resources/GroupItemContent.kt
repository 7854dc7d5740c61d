/*
 * Renders one tappable card per community group in a lazy list. groupItem returns an item lambda
 * that builds a GroupItemContent over the same list, view model and context for each index and
 * calls its Item. Item reads items[index] and draws the group's image and name, its description, a
 * divider and a link row. A tap logs a group-tap analytics event through the view model, then
 * opens the group's link.
 */
package com.elmezo.papaya.ui.resources

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.CommunityModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.getDrawableId
import com.elmezo.papaya.util.openUrl

/**
 * Holds only the read-only values one card needs and keeps no state between calls, so the fresh
 * instance groupItem makes for each index renders the same as a shared one would.
 */
class GroupItemContent(
    private val items: List<CommunityModel>,
    private val viewModel: ResourcesViewModel,
    private val context: Context
) {

    @Composable
    fun LazyItemScope.Item(index: Int) {
        // index must lie within items' bounds, or items[index] throws.
        val model = items[index]

        // Modifier order matters here. The 16dp horizontal padding comes first, so the white
        // rounded background and the click area are inset from the list edges: a 360dp-wide list
        // gives a 328dp card. The inner 16dp padding comes after clickable, so taps on the card's
        // padding still count.
        Column(
            modifier = Modifier
                .fillParentMaxWidth()
                .padding(horizontal = 16.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(12.dp)
                )
                .clickable {
                    // Logging comes first, so the tap is recorded before openUrl runs.
                    viewModel.logAnalyticsEvent(event = AnalyticsEventModel.ResourcesGroupTapEvent)
                    context.openUrl(model.link)
                }
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The drawable id comes from the model's image value through getDrawableId. No
                // content description is given, since the group name is shown beside the image.
                Image(
                    painter = painterResource(id = context.getDrawableId(model.image)),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp)
                )

                Text(
                    text = model.name,
                    modifier = Modifier.padding(start = 12.dp),
                    color = DarkGray,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Poppins
                )
            }

            // A lineHeight of 15sp is only 1sp above the 14sp font size, which keeps the
            // description's lines close together.
            Text(
                text = model.description,
                modifier = Modifier.padding(top = 16.dp),
                color = DarkGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                lineHeight = 15.sp
            )

            // Padding comes before height and background, so the divider takes 16 + 1 + 16 = 33dp
            // of height. Only the middle 1dp is painted, in gray at 70% opacity.
            Spacer(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Gray.copy(alpha = 0.7f))
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and the label below both use black at 50% opacity, so they match.
                Image(
                    painter = painterResource(id = R.drawable.ic_globe),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    colorFilter = ColorFilter.tint(
                        color = Color.Black.copy(alpha = 0.5f)
                    )
                )

                Text(
                    text = stringResource(id = R.string.resources_item_url),
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.Black.copy(alpha = 0.5f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins
                )
            }
        }

        // This 16dp Spacer is emitted after the card within the same list item, outside its
        // background and click area.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * The list item for groups[index]: its card.
 */
internal fun groupItem(
    groups: List<CommunityModel>,
    viewModel: ResourcesViewModel,
    context: Context
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    with(GroupItemContent(groups, viewModel, context)) { Item(index) }
}

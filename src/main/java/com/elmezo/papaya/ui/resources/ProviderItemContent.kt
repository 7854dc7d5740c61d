/*
 * Builds a provider card for a lazy list and the tappable icon rows under it. The item looks up
 * providers[index], so index must lie within the same list whose size the lazy list was given.
 * Each action row gets its own handler object made from the provider, ResourcesViewModel and the
 * context, and the card keeps no state of its own between compositions.
 */
package com.elmezo.papaya.ui.resources

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ProviderModel
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.ProviderLogoSize
import com.elmezo.papaya.util.getDrawableId

/**
 * The list item for providers[index]: a card with the provider's logo, name, institution,
 * department and notes, then rows to call it, find it on a map and open its website.
 */
internal fun providerItem(
    providers: List<ProviderModel>,
    viewModel: ResourcesViewModel,
    context: Context
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val provider = providers[index]

    Column(
        modifier = Modifier
            .fillParentMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .padding(16.dp)
    ) {
        // The card's first padding lies outside the white background and insets it 16dp from the
        // list edges. The second pads the content 16dp inside it. This row holds the logo and the
        // name column.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // getDrawableId looks the drawable up by the provider's image name. A result of 0 or
            // less skips the logo and its 12dp gap, so the name column starts at the card's inner
            // edge.
            val imageResId = context.getDrawableId(provider.image)
            if (imageResId > 0) {
                // Padding comes before size, so the 12dp gap lies outside the ProviderLogoSize box
                // and the clip rounds only the logo itself.
                Image(
                    painter = painterResource(id = imageResId),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(ProviderLogoSize)
                        .clip(RoundedCornerShape(12.dp))
                )
            }
            Column {
                Text(
                    text = provider.name,
                    color = DarkGray,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Poppins
                )
                Text(
                    text = provider.institution,
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins
                )
            }
        }

        Text(
            text = provider.department,
            modifier = Modifier.padding(top = 12.dp),
            color = DarkGray,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = Poppins
        )

        // A 15sp line height against the 14sp font keeps notes that wrap onto several lines close
        // together.
        Text(
            text = provider.notes,
            modifier = Modifier.padding(top = 4.dp),
            color = DarkGray,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            lineHeight = 15.sp
        )

        // The vertical padding lies outside the background, so only the middle 1dp is painted
        // gray, with 12dp of space above and below it.
        Spacer(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Gray.copy(alpha = 0.7f))
        )

        // The phone and location rows show the provider's own text, while the website row shows a
        // fixed resource label. The website handler takes its arguments in the order viewModel,
        // context, provider.
        ProviderActionRow(R.drawable.ic_phone, provider.phone, ProviderPhoneAction(provider, viewModel, context))
        ProviderActionRow(R.drawable.ic_map_fill, provider.location, ProviderLocationAction(provider, viewModel, context))
        ProviderActionRow(
            R.drawable.ic_www,
            stringResource(id = R.string.resources_item_url),
            ProviderWebsiteAction(viewModel, context, provider)
        )
    }

    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
private fun ProviderActionRow(@DrawableRes icon: Int, text: String, onClick: () -> Unit) {
    // clickable comes before the padding, so the 4dp above and below the icon and text are part of
    // the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint replaces the drawable's own colours with the same 50% black as the text beside
        // it.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            colorFilter = ColorFilter.tint(Color.Black.copy(alpha = 0.5f))
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = Color.Black.copy(alpha = 0.5f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins
        )
    }
}

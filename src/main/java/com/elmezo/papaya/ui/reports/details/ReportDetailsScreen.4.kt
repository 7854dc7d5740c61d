package com.elmezo.papaya.ui.reports.details

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.ui.theme.ComposeDetailsTextDescriptionColor
import com.elmezo.papaya.ui.theme.ComposeDetailsTextTitleColor
import com.elmezo.papaya.ui.theme.ComposeDividerColor
import com.elmezo.papaya.ui.theme.GrayPhoto
import com.elmezo.papaya.ui.theme.LightGrayPhoto
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.ComposeFileProvider

const val PICTURE_DESCRIPTION = ""

@Composable
private fun ProfilePhotoAndName(model: ProfileModel, context: Context) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding comes before clip and background, so the 8dp gap after the avatar stays outside
        // the 32dp grey circle and is not clipped or coloured.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .padding(end = 8.dp)
                .clip(CircleShape)
                .background(LightGrayPhoto)
                .size(32.dp)
        ) {

            // The `== true` comparison treats a null account, a null file name and a blank file
            // name alike, so all three show the placeholder icon. The `!!` below relies on this
            // check having passed.
            if (model.userAccountInfo?.profilePhotoFileName?.isNotBlank() == true) {
                // Crop fills the whole 32dp circle with no empty bands, whatever the photo's
                // aspect ratio.
                AsyncImage(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(32.dp),
                    model = ComposeFileProvider.getUriFromImageName(
                        context,
                        model.userAccountInfo?.profilePhotoFileName!!
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            } else {
                // Size comes before padding, so the tinted icon is drawn 24dp wide (32 − 2×4),
                // centred on the light grey circle.
                Image(
                    modifier = Modifier
                        .size(32.dp)
                        .padding(4.dp),
                    painter = painterResource(id = R.drawable.ic_profile),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(GrayPhoto)
                )
            }

        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With font padding off, the name and location lines sit close together next to the
            // avatar.
            Text(
                text = model.fullName,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontFamily = Poppins,
                    fontWeight = FontWeight.SemiBold,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false
                    )
                )
            )
            Text(
                text = model.location,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontFamily = Poppins,
                    fontWeight = FontWeight.Normal,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false
                    )
                )
            )
        }
    }
}

/**
 * Resolves the label from resources and passes it to the String overload, so both overloads share
 * one layout.
 */
@Composable
private fun ReportCellInfoView(
    @StringRes leftTextRes: Int,
    rightText: String,
    showDivider: Boolean = true
) {
    ReportCellInfoView(stringResource(leftTextRes), rightText, showDivider)
}

@Composable
private fun ReportCellInfoView(leftText: String, rightText: String, showDivider: Boolean = true) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 90dp width, which includes the 12dp side padding, lines up the value
            // column in every row. Values always start at 90 + 20 = 110dp, however long the label.
            Text(
                text = leftText,
                style = TextStyle(
                    color = ComposeDetailsTextTitleColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins,
                    textAlign = TextAlign.Start,
                    fontStyle = FontStyle.Normal,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false
                    )
                ),
                modifier = Modifier
                    .width(90.dp)
                    .padding(horizontal = 12.dp)
                    .defaultMinSize(56.dp)
            )
            Spacer(modifier = Modifier.width(20.dp))
            Text(
                text = rightText,
                style = TextStyle(
                    color = ComposeDetailsTextDescriptionColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Poppins,
                    textAlign = TextAlign.Start,
                    fontStyle = FontStyle.Normal,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false
                    )
                ),
                modifier = Modifier
                    .padding(horizontal = 0.dp)
                    .defaultMinSize(12.dp)
            )

        }
        // The divider uses the same 12dp side inset as the label. Passing false leaves the row
        // with no line below it.
        if (showDivider)
            Divider(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth(),
                thickness = 1.dp, color = ComposeDividerColor
            )
    }
}

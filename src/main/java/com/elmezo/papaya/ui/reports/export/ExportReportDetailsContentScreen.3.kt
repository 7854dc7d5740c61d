package com.elmezo.papaya.ui.reports.export

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.ui.theme.GrayPhoto
import com.elmezo.papaya.ui.theme.LightGrayPhoto
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.ComposeFileProvider

@Composable
private fun ProfilePhotoAndName(model: ProfileModel, context: Context) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Padding comes before clip and background, so the 8dp gap stays outside the grey circle,
        // and the circle itself stays 32dp.
        Box(
            modifier = Modifier.padding(end = 8.dp)
                .clip(CircleShape).background(color = LightGrayPhoto)
                .size(32.dp), contentAlignment = Alignment.TopStart
        ) {
            // A plain `let` rather than `?.let` so the block also runs when userAccountInfo is
            // null; `it` is then null and the placeholder shows.
            model.userAccountInfo?.profilePhotoFileName.let {
                if (!it.isNullOrBlank()) {
                    // Clipped and cropped again so a non-square photo fills the 32dp circle
                    // without spilling past it.
                    AsyncImage(
                        model = ComposeFileProvider.getUriFromImageName(context, it),
                        contentDescription = null,
                        modifier = Modifier.clip(CircleShape)
                            .size(32.dp),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // No profile photo: show the placeholder icon instead
                    Image(
                        painter = painterResource(id = R.drawable.ic_profile),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp)
                            .padding(4.dp),
                        colorFilter = ColorFilter.tint(GrayPhoto)
                    )
                }
            }
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Font padding is turned off on both lines so the name and location stack tightly
            // beside the 32dp photo.
            Text(
                text = model.fullName,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontFamily = Poppins,
                    fontWeight = FontWeight.SemiBold,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
            Text(
                text = model.location,
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontFamily = Poppins,
                    fontWeight = FontWeight.Normal,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
    }
}

/**
 * Convenience overload that takes a string resource id instead of the label text.
 */
@Composable
private fun ReportCellInfoView(
    leftTextRes: Int, rightText: String, showDivider: Boolean = true
) {
    // The id is resolved to a String here, which calls the String overload instead of this
    // function again.
    ReportCellInfoView(stringResource(leftTextRes), rightText, showDivider)
}

/*
 * Builds survey cards from SurveyModel values. Each card reads the sponsor icon name, sponsor,
 * isNew, title and durationInMinutes of the survey it is given and keeps no state of its own. The
 * icon is resolved by name through the context's drawable lookup, and the duration is formatted by
 * a string resource.
 */
package com.elmezo.papaya.ui.surveys

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.SurveyModel
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.OrangeNewContentTab
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.getDrawableId

/**
 * A card for one survey: sponsor, title and duration, with an orange dot while it is new. Tapping
 * it calls onClick.
 */
@Composable
internal fun SurveyItem(survey: SurveyModel, onClick: () -> Unit) {
    // The context is needed only to look the sponsor icon up by name.
    val context = LocalContext.current
    // clickable comes after the background and before the padding, so a tap anywhere on the card,
    // its 16dp inner margin included, calls onClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A result of 0 or less skips the icon and its 8dp gap, leaving the sponsor name at
            // the start of the row.
            val imageResId = context.getDrawableId(survey.sponsorIcon)
            if (imageResId > 0) {
                Image(
                    painter = painterResource(id = imageResId),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
            }
            // weight(1f) gives the sponsor all the width left after the icon and the dot. This
            // keeps the dot at the row's end and wraps a long name before it.
            Text(
                text = survey.sponsor,
                modifier = Modifier.weight(1f),
                color = DarkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
            if (survey.isNew) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .background(OrangeNewContentTab, CircleShape)
                )
            }
        }

        Text(
            text = survey.title,
            modifier = Modifier.padding(top = 16.dp),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = Poppins
        )

        // The minutes fill the argument of the surveys_item_duration format string, so the words
        // around the number come from the resource.
        Text(
            text = stringResource(R.string.surveys_item_duration, survey.durationInMinutes),
            modifier = Modifier.padding(top = 8.dp),
            color = DarkGray,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins
        )
    }
    // The 16dp gap follows the card, outside it, in whatever layout calls SurveyItem, so it
    // separates consecutive cards.
    Spacer(modifier = Modifier.height(16.dp))
}

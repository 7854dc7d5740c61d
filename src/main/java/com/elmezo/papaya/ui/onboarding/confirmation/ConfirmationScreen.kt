/*
 * Renders the final onboarding step, a scrolling centered column that greets the user by first
 * name, explains the next step, shows a completion image over a gradient circle and ends with a
 * footer message containing three tappable links. The user model comes from the view model's flow
 * as Compose state, so the greeting recomposes whenever the flow emits. Each footer link is a
 * TextUrlModel pairing an annotation tag with a url and a click handler that opens that url
 * through the current Context.
 */
package com.elmezo.papaya.ui.onboarding.confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.TextUrlModel
import com.elmezo.papaya.ui.custom.TextWithLinks
import com.elmezo.papaya.ui.onboarding.OnboardingViewModel
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.UltraDarkBlue
import com.elmezo.papaya.util.openUrl

/**
 * Each tag identifies one entry in the footer links list, and the three values are distinct so no
 * two links share a tag.
 */
private const val ANNOTATION_TAG_PRIVACY_POLICY = "annotation_type_privacy_policy"
private const val ANNOTATION_TAG_TERMS = "annotation_type_terms"
private const val ANNOTATION_TAG_WEBSITE = "annotation_elmezo_website"

@Composable
fun ConfirmationScreen(viewModel: OnboardingViewModel) {
    // Calling collectAsState without an initial value requires readUserModelFlow to be a
    // StateFlow, whose current value is read on first composition.
    val state by viewModel.readUserModelFlow.collectAsState()
    // Captured here because the link click lambdas run outside composition, where LocalContext
    // cannot be read.
    val context = LocalContext.current

    // Because verticalScroll comes before padding, the 24dp padding scrolls along with the content
    // instead of staying fixed.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The first name fills the placeholder in the welcome string, and this text updates when
        // the state changes.
        Text(
            text = stringResource(R.string.onboarding_confirmation_label_welcome, state.firstName),
            color = DarkGray,
            fontSize = 26.sp,
            fontFamily = Poppins,
            fontWeight = FontWeight.Bold
        )

        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(R.string.onboarding_confirmation_label_description),
            color = DarkGray,
            fontSize = 16.sp,
            fontFamily = Poppins
        )

        // The Box stacks its children centered and sizes itself to the larger one, the 315dp
        // image.
        Box(
            modifier = Modifier.padding(top = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            // Drawn first, so it sits behind the image, and 20dp smaller on each side.
            Box(
                modifier = Modifier
                    .size(275.dp)
                    .clip(CircleShape)
                    .background(
                        brush = Brush.verticalGradient(listOf(Color.White, UltraDarkBlue))
                    )
            )

            // A null content description makes accessibility services treat the image as
            // decorative.
            Image(
                painter = painterResource(R.drawable.image_registration_complete),
                contentDescription = null,
                modifier = Modifier
                    .size(315.dp)
                    .clip(CircleShape)
            )
        }

        // The message text comes from a string resource and the style is 12sp with 16sp line
        // spacing.
        TextWithLinks(
            modifier = Modifier.padding(top = 16.dp),
            textStyle = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                lineHeight = 16.sp
            ),
            textRes = R.string.onboarding_confirmation_label_message,
            links = listOf(
                TextUrlModel(
                    annotationTag = ANNOTATION_TAG_PRIVACY_POLICY,
                    url = "https://vendor.example/app/privacy",
                    onClick = { url -> context.openUrl(url) }
                ),
                TextUrlModel(
                    annotationTag = ANNOTATION_TAG_TERMS,
                    url = "https://vendor.example/app/terms",
                    onClick = { url -> context.openUrl(url) }
                ),
                TextUrlModel(
                    annotationTag = ANNOTATION_TAG_WEBSITE,
                    url = "https://vendor.example",
                    onClick = { url -> context.openUrl(url) }
                )
            )
        )
    }
}

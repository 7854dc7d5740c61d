/*
 * Shows the surveys tab: a toolbar above a tinted, padded area whose content depends on three
 * state flows read from SurveysViewModel. SurveysScreen collects the profile photo, the
 * research-participation flag and the survey list as Compose state, so each new emission
 * recomposes the screen. It also asks the view model to fetch surveys when the screen first enters
 * composition. When participation is on, the area shows either a tappable survey list that
 * navigates to a details route, or an empty-state view. Otherwise it shows a view that lets the
 * user turn participation on or open the privacy policy.
 */
package com.elmezo.papaya.ui.surveys

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.ROUTE_SURVEY_DETAILS
import com.elmezo.papaya.ui.custom.ButtonType
import com.elmezo.papaya.ui.custom.HomePageToolbar
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.custom.ToggleInfo
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.Constants
import com.elmezo.papaya.util.openUrl

/**
 * bottomPadding is used twice: as trailing space after the last survey, and as bottom padding of
 * the disabled view. In both states the content can therefore clear that much height at the
 * bottom.
 */
@Composable
fun SurveysScreen(
    viewModel: SurveysViewModel,
    navController: NavController,
    bottomPadding: Dp
) {
    // These are collected without an initial value, so each must be a StateFlow. Its current value
    // is drawn on the first frame, and later emissions trigger recomposition.
    val profilePhoto by viewModel.readProfilePhotoFlow.collectAsState()
    val participateInResearch by viewModel.readParticipateInResearchFlow.collectAsState()
    val surveys by viewModel.readSurveysFlow.collectAsState()
    val context = LocalContext.current

    // The Unit key never changes, so the fetch runs once per entry into composition rather than on
    // every recomposition. If the screen leaves composition and comes back, it runs again.
    LaunchedEffect(key1 = Unit) {
        viewModel.fetchSurveys()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HomePageToolbar(R.string.toolbar_title_surveys, navController, profilePhoto)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Gray.copy(0.4f))
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Comparing with true treats a null flag the same as false, so both show the
            // participation-disabled view.
            if (participateInResearch == true) {
                // An empty list while participating shows the empty-state view instead of an empty
                // LazyColumn.
                if (surveys.isNotEmpty()) {
                    LazyColumn {
                        itemsIndexed(surveys) { _, survey ->
                            SurveyItem(survey) {
                                // The survey id is appended as a path segment; id 7 gives
                                // "surveyDetails/7".
                                navController.navigate("$ROUTE_SURVEY_DETAILS/${survey.surveyId}")
                            }
                        }

                        // This spacer is the list's last item. It lets the final survey scroll up
                        // by bottomPadding instead of ending flush with the bottom edge.
                        item {
                            Spacer(modifier = Modifier.height(bottomPadding))
                        }
                    }
                } else {
                    EmptySurveysView()
                }
            } else {
                ResearchParticipationDisabledView(viewModel, bottomPadding)
            }
        }
    }
}

/**
 * Shown whenever participation is not true. Its text and toggle are centred in the free height,
 * and the privacy-policy button sits at the bottom.
 */
@Composable
private fun ResearchParticipationDisabledView(
    viewModel: SurveysViewModel,
    bottomPadding: Dp
) {
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = bottomPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this inner column all the height left after the button. Its centred
        // content therefore sits in the middle of the remaining space, and the button is pushed to
        // the bottom.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.ic_no_research_participation),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                colorFilter = ColorFilter.tint(DarkBlue.copy(0.5f)),
            )

            Text(
                text = stringResource(R.string.surveys_not_available_data_sharing_off_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                color = DarkBlue.copy(0.5f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Poppins,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp
            )

            // Turning the switch on enables participation. Once the participation flow emits
            // true, SurveysScreen replaces this view with the survey list.
            ToggleInfo(
                modifier = Modifier.padding(top = 12.dp),
                label = R.string.settings_screen_label_research_participation,
                headerIsVisible = false,
                onCheckedChange = { viewModel.enableResearchParticipation() }
            )

            Text(
                text = stringResource(R.string.surveys_not_available_data_sharing_off_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp),
                color = DarkBlue.copy(0.5f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp
            )
        }

        // The button lies outside the weighted column, so it stays at the bottom above the
        // bottomPadding gap.
        PapayaButton(
            modifier = Modifier.fillMaxWidth(),
            textRes = R.string.settings_screen_label_privacy_policy,
            type = ButtonType.Outlined,
            buttonColor = DarkBlue
        ) {
            // The Context is read from LocalContext during composition, because composition locals
            // cannot be read inside this non-composable click callback.
            context.openUrl(Constants.Url.URL_PRIVACY_POLICY)
        }
    }
}

/**
 * Stateless placeholder, reached only when participation is on and the fetched survey list is
 * empty.
 */
@Composable
private fun EmptySurveysView() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_empty_journal),
            contentDescription = null,
            modifier = Modifier.size(52.dp)
        )

        Text(
            text = stringResource(R.string.surveys_empty_view_title),
            modifier = Modifier.padding(top = 16.dp),
            color = DarkBlue.copy(0.5f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Poppins
        )

        Text(
            text = stringResource(R.string.surveys_empty_view_message),
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .padding(top = 4.dp),
            color = DarkBlue.copy(0.5f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        )
    }
}

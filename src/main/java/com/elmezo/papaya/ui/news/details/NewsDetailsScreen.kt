/*
 * Renders the detail pages for news items. An article page and a trial page each collect a state
 * flow from NewsDetailsViewModel, ask it once to load the item by id, and pass a content lambda to
 * a shared scaffold. The scaffold puts a toolbar with a back button above a scrolling, padded
 * column that runs that lambda. Private helpers lay out the header, title, tag row, description,
 * eligibility list and learn-more button, all with the same text color and font family. The pages
 * read model fields straight from the collected state, so they show the flow's current value until
 * the load replaces it.
 */
package com.elmezo.papaya.ui.news.details

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.getDrawableId
import com.elmezo.papaya.util.openUrl
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent

/**
 * Shared frame for both detail pages. Only the inner column gets verticalScroll, so the toolbar
 * stays fixed while the content scrolls beneath it.
 */
@Composable
fun NewsDetailsScreen(
  newsDetailsContent: @Composable () -> Unit,
  navController: NavController
) {
  Column(modifier = Modifier.fillMaxSize()) {
    // The trailing lambda is the back action, and it goes through returnWithoutLoggingScreenEvent
    // on the nav controller.
    PapayaToolbar(
      R.string.toolbar_title_news,
      backgroundColor = DarkBlue,
      showBackButton = true
    ) { navController.returnWithoutLoggingScreenEvent() }

    // Padding is applied after verticalScroll, so the 16dp inset belongs to the scrolled content
    // and moves with it.
    Column(
      modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(16.dp)
    ) { newsDetailsContent() }
  }
}

@Composable
fun ArticleDetailsScreen(
  id: Long?,
  viewModel: NewsDetailsViewModel,
  navController: NavController
) {
  // collectAsState is called without an initial value, which requires a StateFlow. Its starting
  // value is read before any load finishes, so its fields must already hold displayable strings.
  val articleModel by viewModel.readCurrentArticleFlow.collectAsState()

  // Keyed on Unit, this runs once when the screen enters composition. A later recomposition with a
  // different id does not reload. A null id is passed to the view model unchanged.
  LaunchedEffect(Unit) { viewModel.getArticleWithId(id) }

  // Articles pass a null endDate, so the tag row shows only the type and start date. Articles also
  // get a description section that trials lack.
  NewsDetailsScreen(
    newsDetailsContent = {
      NewsDetailsHeader(
        imageName = articleModel.image,
        text = articleModel.source
      )

      Spacer(modifier = Modifier.height(12.dp))

      NewsDetailsTitle(articleModel.title)

      Spacer(modifier = Modifier.height(12.dp))

      NewsDetailsTags(
        typeRes = R.string.news_details_type_article,
        date = articleModel.formattedStartDate,
        endDate = null
      )

      Spacer(modifier = Modifier.height(24.dp))

      NewsDetailsDescription(articleModel.summary)

      NewsDetailsLearnMore(articleModel.link)
    },
    navController = navController
  )
}

@Composable
fun TrialDetailsScreen(
  id: Long?,
  viewModel: NewsDetailsViewModel,
  navController: NavController
) {
  // Mirrors the article page but reads the trial flow.
  val trialModel by viewModel.readCurrentTrialFlow.collectAsState()

  // Runs once for the same reason as the article load.
  LaunchedEffect(Unit) { viewModel.getTrialWithId(id) }

  NewsDetailsScreen(
    newsDetailsContent = {
      NewsDetailsHeader(
        imageName = trialModel.sponsorPhoto,
        text = trialModel.sponsor
      )

      Spacer(modifier = Modifier.height(12.dp))

      NewsDetailsTitle(trialModel.title)

      Spacer(modifier = Modifier.height(12.dp))

      NewsDetailsTags(
        typeRes = R.string.news_details_type_trial,
        date = trialModel.formattedStartDate,
        endDate = trialModel.formattedEndDateNewsDetails
      )

      val eligibilityList = trialModel.eligibilityPoints.filter { it.isNotBlank() }

      if (eligibilityList.isNotEmpty()) {
        // Blank points are filtered out before this check. A list made only of blank strings
        // therefore shows neither the spacer nor the eligibility section.
        Spacer(modifier = Modifier.height(16.dp))

        NewsDetailsEligibility(eligibilityList)
      }

      NewsDetailsLearnMore(trialModel.link)
    },
    navController = navController
  )
}

/**
 * Shows an optional image, looked up by resource name, beside a line of text.
 */
@Composable
private fun NewsDetailsHeader(
  imageName: String,
  text: String
) {
  val context = LocalContext.current

  Row(verticalAlignment = Alignment.CenterVertically) {
    val drawableId = context.getDrawableId(imageName)

    // Only a positive id is drawn. Otherwise the image and its 8dp end padding are skipped, and
    // the text starts at the row's left edge.
    if (drawableId > 0) {
      Image(
        painter = painterResource(drawableId),
        contentDescription = null,
        modifier = Modifier
          .padding(end = 8.dp)
          .size(48.dp)
          .clip(RoundedCornerShape(12.dp))
      )
    }

    Text(
      text = text,
      color = DarkGray,
      fontSize = 16.sp,
      fontWeight = FontWeight.SemiBold,
      fontFamily = Poppins
    )
  }
}

@Composable
private fun NewsDetailsTitle(title: String) {
  Text(
    text = title,
    color = DarkGray,
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
    fontFamily = Poppins
  )
}

/**
 * Builds a row of rounded chips separated by dividers. With an endDate the row has five texts
 * (type, divider, start, divider, end); with null it has three.
 */
@Composable
private fun NewsDetailsTags(
  @StringRes typeRes: Int,
  date: String,
  endDate: String?
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = stringResource(typeRes),
      modifier = Modifier
        .background(
          color = Gray.copy(alpha = 0.3f),
          shape = RoundedCornerShape(12.dp)
        )
        .padding(horizontal = 4.dp, vertical = 2.dp),
      color = DarkGray,
      fontSize = 12.sp,
      fontWeight = FontWeight.Normal,
      fontFamily = Poppins
    )

    // With vertical centering in the row, the 8dp bottom padding lifts the divider glyph above the
    // chips' midline.
    Text(
      text = stringResource(R.string.news_details_divider),
      modifier = Modifier
        .padding(horizontal = 12.dp)
        .padding(bottom = 8.dp),
      color = DarkGray,
      fontSize = 12.sp,
      fontWeight = FontWeight.Normal,
      fontFamily = Poppins
    )

    Text(
      text = date,
      modifier = Modifier
        .background(
          color = Gray.copy(alpha = 0.3f),
          shape = RoundedCornerShape(12.dp)
        )
        .padding(horizontal = 4.dp, vertical = 2.dp),
      color = DarkGray,
      fontSize = 12.sp,
      fontWeight = FontWeight.Normal,
      fontFamily = Poppins
    )

    // The second divider appears only together with the end date, so no divider is left trailing.
    if (endDate != null) {
      Text(
        text = stringResource(R.string.news_details_divider),
        modifier = Modifier
          .padding(horizontal = 12.dp)
          .padding(bottom = 8.dp),
        color = DarkGray,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Poppins
      )

      Text(
        text = endDate,
        modifier = Modifier
          .background(
            color = Gray.copy(alpha = 0.3f),
            shape = RoundedCornerShape(12.dp)
          )
          .padding(horizontal = 4.dp, vertical = 2.dp),
        color = DarkGray,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Poppins
      )
    }
  }
}

@Composable
private fun NewsDetailsDescription(description: String) {
  Column {
    // A fixed heading from resources, then the body text 12dp below it.
    Text(
      text = stringResource(R.string.news_details_description),
      color = DarkGray,
      fontSize = 16.sp,
      fontWeight = FontWeight.SemiBold,
      fontFamily = Poppins
    )

    Text(
      text = description,
      modifier = Modifier.padding(top = 12.dp),
      color = DarkGray,
      fontSize = 14.sp,
      fontWeight = FontWeight.Normal,
      fontFamily = Poppins
    )
  }
}

@Composable
private fun NewsDetailsEligibility(list: List<String>) {
  Column {
    Text(
      text = stringResource(R.string.news_details_eligibility),
      color = DarkGray,
      fontSize = 16.sp,
      fontWeight = FontWeight.SemiBold,
      fontFamily = Poppins
    )

    // A Spacer with top padding of 8dp takes up 8dp of height, the same gap that height(8.dp)
    // would give.
    Spacer(modifier = Modifier.padding(top = 8.dp))

    list.forEach {
      // Each point is passed as a format argument to the item string resource, so any prefix or
      // marker comes from that resource. The 15sp line height keeps wrapped lines tight.
      Text(
        text = stringResource(
          R.string.news_details_eligibility_item,
          it
        ),
        modifier = Modifier.padding(top = 4.dp),
        color = DarkGray,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Poppins,
        lineHeight = 15.sp
      )
    }
  }
}

/**
 * Full-width button 24dp below the content. A tap hands the url to openUrl, using the current
 * composition's context.
 */
@Composable
private fun NewsDetailsLearnMore(url: String) {
  val context = LocalContext.current

  PapayaButton(
    modifier = Modifier
      .padding(top = 24.dp)
      .fillMaxWidth(),
    textRes = R.string.learn_more
  ) { context.openUrl(url) }
}

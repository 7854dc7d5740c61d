/*
 * Renders the news feed screen and the cards and tab pills it is built from. NewsScreen reads six
 * StateFlows from NewsViewModel and shows either an empty state or a lazy list of header, the
 * selected tab's items and footer. A row of four tabs floats above that content, and each tab
 * writes its choice back through updateSelectedTab. The highlighted tab and the list both follow
 * readCurrentSelectedTab, so they change only when the view model's flow reflects the update.
 * Article and trial cards navigate to an id-based route, while meeting cards log an analytics
 * event and then open an external link.
 */
package com.elmezo.papaya.ui.news

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ArticleModel
import com.elmezo.papaya.data.entity.MeetingModel
import com.elmezo.papaya.data.entity.TrialModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.data.model.tab.NewsTabModel
import com.elmezo.papaya.ui.custom.HomePageToolbar
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.getDrawableId
import com.elmezo.papaya.util.openUrl

/**
 * Whole news screen, redrawn whenever any of the view model's flows emits; bottomPadding is only
 * forwarded to the list footer.
 */
@Composable
fun NewsScreen(viewModel: NewsViewModel, navController: NavController, bottomPadding: Dp) {
    // The no-argument collectAsState exists only for StateFlow, so every value here starts from
    // the flow's current value rather than a placeholder.
    val profilePhoto by viewModel.readProfilePhotoFlow.collectAsState()
    // Only allNews decides between the empty state and the list, so the empty state shows while it
    // is empty even if the selected tab's own list has items.
    val allNews by viewModel.readAllNewsFlow.collectAsState()
    val articles by viewModel.readArticlesFlow.collectAsState()
    val meetings by viewModel.readMeetingsFlow.collectAsState()
    val trials by viewModel.readTrialsFlow.collectAsState()
    val selectedTab by viewModel.readCurrentSelectedTab.collectAsState()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toolbar sits above the Box, so the tab row below overlays the content but never the
        // toolbar.
        HomePageToolbar(R.string.toolbar_title_news, navController, profilePhoto)
        // Box stacks its children in order, so the tab row declared after the content is drawn on
        // top of the list or empty state, anchored at the top start.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Empty state
            if (allNews.isEmpty()) {
                // Centred vertically and horizontally within the space left under the toolbar.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Decorative image, so it has no content description for accessibility
                    // services.
                    Image(
                        painter = painterResource(R.drawable.ic_empty),
                        contentDescription = null
                    )
                    // Title
                    Text(
                        modifier = Modifier
                            .padding(top = 24.dp),
                        text = stringResource(R.string.news_screen_empty_content_title),
                        color = DarkBlue.copy(alpha = 0.5f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Poppins
                    )
                    // Message
                    Text(
                        modifier = Modifier
                            .padding(top = 8.dp),
                        text = stringResource(R.string.news_screen_empty_content_message),
                        color = DarkBlue.copy(alpha = 0.5f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Poppins
                    )
                }
            } else { // news content
                // The grey tint and 16dp side padding belong to the list column only, so the empty
                // state keeps the plain background.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Gray.copy(alpha = 0.4f))
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // News list
                    LazyColumn {
                        // header
                        item {
                            // The header is the first lazy item, so it scrolls away with the cards
                            // instead of staying fixed.
                            newsScreenHeader()
                        }
                        // items of the selected tab
                        val newsList = when {
                            // The first matching check wins, and any tab failing the first three
                            // falls through to trials; for NewsTabTrials, isAll, isArticles and
                            // isEvents are all false, so trials is used.
                            selectedTab.isAll() -> allNews
                            selectedTab.isArticles() -> articles
                            selectedTab.isEvents() -> meetings
                            else -> trials
                        }
                        // Items are keyed only by index, and newsItem receives the whole list plus
                        // that index rather than a single element.
                        items(count = newsList.size) {
                            // newsItem also gets navController and viewModel, which the card
                            // composables below need for navigation and analytics.
                            newsItem(newsList, navController, viewModel, it)
                        }
                        // footer
                        item {
                            // The footer is the last lazy item and receives the caller's
                            // bottomPadding.
                            newsScreenFooter(bottomPadding)
                        }
                    } // end news list

                }
            } // end empty state
            // news tabs
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) makes the pill take the outer row's width minus its 16dp padding.
                // Shadow comes before background so the shadow follows the 32dp rounded shape, and
                // the 4dp padding insets the tabs inside the white pill.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .shadow(
                            elevation = 12.dp,
                            shape = RoundedCornerShape(32.dp)
                        )
                        .background(color = Color.White, shape = RoundedCornerShape(32.dp))
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each of the four tabs has weight 1f, so they split the pill's width equally.
                    // Its highlight comes from selectedTab, not from the tap, so it moves only
                    // after the view model's flow changes.
                    NewsTab(
                        modifier = Modifier.weight(1f),
                        textRes = R.string.news_screen_item_type_all,
                        isSelected = selectedTab.isAll(),
                        onTabSelected = {
                            viewModel.updateSelectedTab(NewsTabModel.NewsTabAll)
                        }
                    )
                    // Articles tab; selecting it makes the list show the articles flow.
                    NewsTab(
                        modifier = Modifier.weight(1f),
                        textRes = R.string.news_screen_item_type_articles,
                        isSelected = selectedTab.isArticles(),
                        onTabSelected = {
                            viewModel.updateSelectedTab(NewsTabModel.NewsTabArticles)
                        }
                    )
                    // The tab labelled events maps to NewsTabEvents, whose list is the meetings
                    // flow.
                    NewsTab(
                        modifier = Modifier.weight(1f),
                        textRes = R.string.news_screen_item_type_events,
                        isSelected = selectedTab.isEvents(),
                        onTabSelected = {
                            viewModel.updateSelectedTab(NewsTabModel.NewsTabEvents)
                        }
                    )
                    // Trials tab; trials is also the fallback list for any tab that is not all,
                    // articles or events.
                    NewsTab(
                        modifier = Modifier.weight(1f),
                        textRes = R.string.news_screen_item_type_trials,
                        isSelected = selectedTab.isTrials(),
                        onTabSelected = {
                            viewModel.updateSelectedTab(NewsTabModel.NewsTabTrials)
                        }
                    )
                } // tabs
            }
        }
    }
}

/**
 * White rounded card for one article. Tapping it navigates to the route built from the article id;
 * for id 42 the route is "article/42".
 */
@Composable
fun ArticleView(modifier: Modifier, article: ArticleModel, navController: NavController) {
    // Kept outside the click lambda because CompositionLocals can only be read during composition;
    // it is used to look up the image by name.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .clickable {
                navController.navigate("article/${article.id}")
            }
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // source
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The article's image field is turned into a drawable id through the context.
            val imageResId = context.getDrawableId(article.image)
            // Only a positive id draws the 48dp source image; any other result leaves just the
            // source name in the row.
            if(imageResId > 0) {
                Image(
                    painter = painterResource(id = imageResId),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
            }
            // Source name next to the optional image; with no image it starts at the card's left
            // edge.
            Text(
                text = article.source,
                color = DarkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
        }

        // title
        Text(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            text = article.title,
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = Poppins,
            lineHeight = 16.sp
        )

        // summary
        Text(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            text = article.summary,
            color = Color.DarkGray,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            lineHeight = 14.sp
        )

        // separator
        Box(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Gray.copy(alpha = 0.7f))
        )

        // published date
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // size(20.dp) comes before padding(2.dp), so the icon keeps a 20dp slot but its glyph
            // is drawn in 20 − 2 − 2 = 16dp, tinted to half-opacity black.
            Image(
                painter = painterResource(id = R.drawable.ic_today),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(2.dp),
                colorFilter = ColorFilter.tint(Color.Black.copy(alpha = 0.5f))
            )
            // Shows formattedStartDate from the model as given; no formatting happens here.
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = article.formattedStartDate,
                color = DarkGray,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
        }
    } //end item
}

/**
 * Card for one meeting. Unlike the other cards it takes the view model, because its tap logs an
 * analytics event instead of navigating inside the app.
 */
@Composable
internal fun MeetingView(viewModel: NewsViewModel, modifier: Modifier, meeting: MeetingModel) {
    // Read during composition so the click lambda can open the link with it later.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .clickable {
                // The event is logged before the link opens, so it is recorded even when opening
                // the URL moves the user away from the app.
                viewModel.logAnalyticsEvent(AnalyticsEventModel.NewsTapEvent)
                // Opens meeting.generalLink through the context's openUrl helper rather than
                // through navController.
                context.openUrl(meeting.generalLink)
            }
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // name
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Same image lookup as the article card, using the meeting's image field; only a
            // positive id is drawn.
            val imageResId = context.getDrawableId(meeting.image)
            if(imageResId > 0) {
                Image(
                    painter = painterResource(id = imageResId),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
            }
            // Meeting name shown next to the optional 48dp image.
            Text(
                text = meeting.name,
                color = DarkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
        }

        // description
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = meeting.description,
            color = DarkGray,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            lineHeight = 15.sp
        )

        // separator
        Box(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Gray.copy(alpha = 0.7f))
        )

        // dates
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Same 20dp slot and 16dp tinted glyph as the article date icon, followed by the
            // meeting's preformatted date text.
            Image(
                painter = painterResource(id = R.drawable.ic_today),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(2.dp),
                colorFilter = ColorFilter.tint(Color.Black.copy(alpha = 0.5f))
            )
            // formattedDates is shown as one string, with no separate start and end handling like
            // the trial card has.
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = meeting.formattedDates,
                color = DarkGray,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
        }

        // location
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Location row; the 4dp top padding separates it from the dates row above.
            Image(
                painter = painterResource(id = R.drawable.ic_location),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(2.dp),
                colorFilter = ColorFilter.tint(Color.Black.copy(alpha = 0.5f))
            )
            // Location text from the model, shown as given.
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = meeting.location,
                color = DarkGray,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
        }

        // url
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Globe icon for the link row, sized and tinted like the other row icons.
            Image(
                painter = painterResource(id = R.drawable.ic_world),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(2.dp),
                colorFilter = ColorFilter.tint(Color.Black.copy(alpha = 0.5f))
            )
            // Shows a fixed string resource rather than the URL itself; the link opens only
            // through the click handler on the whole card.
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = stringResource(id = R.string.news_screen_item_url),
                color = DarkGray,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
        }
    } //end item
}

/**
 * Card for one trial. Tapping it navigates to the route built from the trial id; for id 7 the
 * route is "trial/7".
 */
@Composable
fun TrialView(modifier: Modifier, trial: TrialModel, navController: NavController) {
    // Needed only for the drawable lookup of the sponsor photo.
    val context = LocalContext.current
    Column(
        modifier = modifier
            .background(color = Color.White, shape = RoundedCornerShape(12.dp))
            .clickable {
                navController.navigate("trial/${trial.id}")
            }
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // sponsor
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image comes from sponsorPhoto rather than an image field, and only a positive id
            // is drawn.
            val imageResId = context.getDrawableId(trial.sponsorPhoto)
            if(imageResId > 0) {
                Image(
                    painter = painterResource(id = imageResId),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
            }
            // Sponsor name next to the optional photo.
            Text(
                text = trial.sponsor,
                color = DarkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
        }

        // title
        Text(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            text = trial.title,
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = Poppins,
            lineHeight = 16.sp
        )

        // description
        Text(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            text = trial.description,
            color = Color.DarkGray,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            lineHeight = 14.sp
        )

        // separator
        Box(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(Gray.copy(alpha = 0.7f))
        )

        // start and end dates
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Start date icon, with the same 20dp slot and 16dp glyph as the other cards.
            Image(
                painter = painterResource(id = R.drawable.ic_today),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(2.dp),
                colorFilter = ColorFilter.tint(Color.Black.copy(alpha = 0.5f))
            )
            // Start date is always shown, whatever the value of endDate.
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = trial.formattedStartDate,
                color = DarkGray,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
            // The end date pair is added only when endDate is positive; with endDate = 0L the row
            // shows just the start date.
            if (trial.endDate > 0L) {
                // Here the 8dp start padding comes before size, so it sits outside the 20dp slot
                // and the icon takes 28dp of row width.
                Image(
                    painter = painterResource(id = R.drawable.ic_today),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(20.dp)
                        .padding(2.dp),
                    colorFilter = ColorFilter.tint(Color.Black.copy(alpha = 0.5f))
                )
                // End date is limited to one ellipsized line because it shares the row with the
                // start date and can be squeezed by it.
                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = trial.formattedEndDate,
                    color = DarkGray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    } //end item
}

/**
 * One pill-shaped tab label. It is stateless, so the caller supplies both the selected flag and
 * what happens on a tap.
 */
@Composable
fun NewsTab(modifier: Modifier, @StringRes textRes: Int , isSelected: Boolean, onTabSelected: () -> Unit) {
    // remember keeps one interaction source across recompositions; it is required by the clickable
    // overload that takes an indication.
    val interactionSource = remember { MutableInteractionSource() }
    // Background comes before clickable and padding, so the coloured pill and the click area both
    // include the 8dp padding. Text and background colours swap between the selected and
    // unselected states.
    Text(
        modifier = modifier
            .background(
                color = if (isSelected) DarkBlue else Color.White,
                shape = RoundedCornerShape(32.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null, // This removes the ripple effect entirely
                onClick = onTabSelected
            )
            .padding(8.dp),
        text = stringResource(id = textRes),
        color = if (isSelected) Color.White else Color.Black,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Poppins,
        textAlign = TextAlign.Center
    )
}

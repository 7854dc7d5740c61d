/*
 * Renders a saved report's details from ReportDetailsViewModel and lets the user export or delete
 * it. ReportDetailsScreen loads the report by id, collects readReportFlow and the current profile
 * as Compose state, and listens to the delete and export flows for as long as the screen is shown.
 * The report is composed twice: once as the visible scrolling cards, and once through
 * ExportReportDetailsScreen, whose drawing goes into a Picture that the export action also
 * receives. Each card is a private composable fed from ReportModel, and most of them emit nothing
 * when their data is empty. The pain and flare severity card and the trigger frequency card each
 * keep their own daily, weekly or monthly picker state and derive their dates from it.
 */
package com.elmezo.papaya.ui.reports.details

import android.content.Context
import android.graphics.Picture
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.data.model.report.ReportSymptomChartModel
import com.elmezo.papaya.data.model.report.ReportTriggerCorrelationsModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyTabModel
import com.elmezo.papaya.ui.custom.ConfirmDeletionDialog
import com.elmezo.papaya.ui.custom.LoadingDialog
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.custom.PapayaChart
import com.elmezo.papaya.ui.custom.PapayaDivider
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.reports.export.ExportReportDetailsContentScreen
import com.elmezo.papaya.ui.theme.ChartHeight
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.DarkPurple
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.GrayPhoto
import com.elmezo.papaya.ui.theme.LightGray2
import com.elmezo.papaya.ui.theme.LightGrayPhoto
import com.elmezo.papaya.ui.theme.PieChartColors
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.Purple
import com.elmezo.papaya.ui.theme.UltraLightGray
import com.elmezo.papaya.util.ComposeFileProvider
import com.elmezo.papaya.util.LocalDateGsonAdapter
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent
import com.elmezo.papaya.util.toTriggerFrequencyDateFormat
import com.github.melnenia.charts.piechart.PieChart
import com.github.melnenia.charts.piechart.PieChartData
import com.github.melnenia.charts.piechart.renderer.SimpleSliceDrawer
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.gson.GsonBuilder
import java.time.LocalDate
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

// Report details screen: the toolbar with export and delete actions, the report sections,
// and the delete confirmation and loading dialogs.
@Composable
fun ReportDetailsScreen(viewModel: ReportDetailsViewModel, navController: NavController, id: String?) {
    // report is a State-backed value read from readReportFlow, so every section below recomposes
    // when the view model emits a new ReportModel. Until getReportWithId delivers, the screen
    // shows whatever initial value that flow holds.
    val report by viewModel.readReportFlow.collectAsState()

    // This state is shared by two parts of the screen. The delete icon sets it through
    // ShowDeleteConfirmationAction, and ConfirmDeletionDialog reads it as its show state. remember
    // keeps it across recompositions, but it resets when the screen leaves composition.
    val showDeleteConfirmationDialog = remember { mutableStateOf(false) }

    // A single Picture lives for as long as the screen stays in composition, so the export
    // layout's draw pass and the export click action both work on the same object.
    val picture = remember { Picture() }

    val context = LocalContext.current

    // Each LaunchedEffect keyed on Unit starts once when the screen enters composition and is
    // cancelled when it leaves. The load and the two collectors below therefore run only for the
    // screen's lifetime. The load waits 20 ms before it starts, and a null id is passed on as an
    // empty string rather than skipped.
    LaunchedEffect(Unit) {
        delay(20)
        viewModel.getReportWithId(id ?: "")
    }

    // Every value from deleteReportFlow goes to a NavigateBackCollector built with this
    // navController, and collection continues until the effect is cancelled.
    LaunchedEffect(Unit) {
        viewModel.deleteReportFlow.collect(NavigateBackCollector(navController))
    }

    LaunchedEffect(Unit) {
        // Shares the exported report file
        viewModel.readExportReportFlow.collect(ShareReportFileCollector(context, viewModel))
    }

    // The export layout is emitted ahead of the visible column and receives the same report and
    // picture. Whatever it draws therefore stays in step with the data on screen, and
    // ExportReportAction gets the same Picture.
    ExportReportDetailsScreen(viewModel, report, picture)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        // The export icon hands viewModel, context and picture to ExportReportAction. The delete
        // icon only flips showDeleteConfirmationDialog, and the deletion itself waits for the
        // dialog's onDelete.
        PapayaToolbar(
            titleRes = R.string.toolbar_title_my_report,
            backgroundColor = DarkPurple,
            actions = {
                Image(
                    painter = painterResource(id = R.drawable.ic_export),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(28.dp)
                        .clickable(onClick = ExportReportAction(viewModel, context, picture)),
                    colorFilter = ColorFilter.tint(Color.White),
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(28.dp)
                        .clickable(onClick = ShowDeleteConfirmationAction(showDeleteConfirmationDialog)),
                    colorFilter = ColorFilter.tint(Color.White),
                )
            },
            showBackButton = true,
            onBackClick = {
                navController.returnWithoutLoggingScreenEvent()
            }
        )

        // verticalScroll comes before the padding and the bottom navigation-bar inset, so both
        // scroll with the cards and the last card can be scrolled clear of the navigation bar.
        Column(
            Modifier
                .fillMaxSize()
                .background(Gray.copy(alpha = 0.4f))
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
        ) {
            // The order of these calls is the on-screen order. The profile and summary cards
            // always render. Each later section checks its own data and emits nothing when that
            // data is empty or, for pain and flare severity, null.
            ReportProfileInfo(viewModel)
            ReportSummary(report)
            ReportTreatmentsInfo(treatmentsList = report.treatmentsList)
            ReportTriggerCorrelations(triggerCorrelations = report.triggerCorrelations)
            ReportPainAndFlareSeverity(report)
            ReportTriggerFrequency(startDate = report.startDate, endDate = report.endDate, triggerFrequencies = report.triggerFrequencies)
            // This is called twice on the same report: true picks physicalSymptomsChart and false
            // picks emotionalSymptomsChart.
            ReportSymptomsChart(report, true)
            ReportSymptomsChart(report, false)
            ReportPhotos(report.photos, navController)
        }
    }

    // onDelete captures the report value from the latest composition, so deleteReport receives the
    // model that readReportFlow last emitted.
    ConfirmDeletionDialog(
        show = showDeleteConfirmationDialog,
        titleRes = R.string.dialog_title_delete_report,
        messageRes = R.string.dialog_message_delete_report,
        onDelete = {
            viewModel.deleteReport(report)
        }
    )

    // The dialog reads readShowLoadingFlow itself, so the view model alone drives showing and
    // hiding it, with no state kept in this screen.
    LoadingDialog(
        show = viewModel.readShowLoadingFlow,
        messageRes = R.string.export_report_label_loading_dialog
    )
}

/**
 * Shows [ExportReportDetailsContentScreen] and records what it draws into [picture]
 * using [drawWithCache].
 */
@Composable
private fun ExportReportDetailsScreen(
    viewModel: ReportDetailsViewModel,
    report: ReportModel,
    picture: Picture
) {
    // The profile is collected here separately from ReportProfileInfo, so both the exported layout
    // and the visible card follow readCurrentProfileFlow.
    val currentProfileState = viewModel.readCurrentProfileFlow.collectAsState()

    // Because verticalScroll comes before drawWithCache, the drawn size is the full content height
    // rather than the visible area, so the picture holds the whole report. The Gray background and
    // the padding sit outside drawWithCache and are not recorded.
    val modifier = Modifier
        .fillMaxSize()
        .background(Gray.copy(alpha = .4f))
        .verticalScroll(state = rememberScrollState())
        .padding(16.dp)
        .windowInsetsPadding(
            WindowInsets.navigationBars.only(
                WindowInsetsSides.Bottom
            )
        ) // bottom navigation bar
        .drawWithCache {
            // drawWithCache reruns this block when the drawn size changes, so width and height
            // follow the laid-out content. The sizes are in pixels and toInt truncates them, so
            // 1079.6 by 5230.9 px becomes 1079 by 5230 before they reach ExportDrawContentLambda.
            val width = this.size.width.toInt()
            val height = this.size.height.toInt()

            onDrawWithContent(ExportDrawContentLambda(picture, width, height))
        }

    Column(
        modifier = modifier
    ) {
        // The export content receives the same report as the visible screen, plus the profile
        // value from this composition.
        ExportReportDetailsContentScreen(
            report = report,
            profile = currentProfileState.value
        )
    }
}


/**
 * The summary card has nine label and value rows, built mostly from preformatted ReportModel
 * properties. Context is needed only for the two DLQI getters, which take it as an argument. The
 * final row passes showDivider = false, so the card ends without a divider line.
 */
@Composable
private fun ReportSummary(model: ReportModel) {
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(id = R.string.report_details_label_summary),
            fontSize = 16.sp,
            fontFamily = Poppins,
            fontWeight = FontWeight.SemiBold,
            color = Color.Black
        )

        Spacer(modifier = Modifier.height(8.dp))

        ReportCellInfoView(
            leftTextRes = R.string.report_details_report_start_date,
            rightText = model.formattedStartDate
        )

        ReportCellInfoView(
            leftTextRes = R.string.report_details_report_end_date,
            rightText = model.formattedEndDate
        )

        // numberOfEntries is the only raw number in this card, and toString turns it into text
        // with no further formatting.
        ReportCellInfoView(
            leftTextRes = R.string.report_details_report_total_entries,
            rightText = model.numberOfEntries.toString()
        )

        ReportCellInfoView(
            leftTextRes = R.string.report_details_report_days_with_one_entry,
            rightText = model.formattedPercentageDaysWithAtLeastOneEntry
        )

        ReportCellInfoView(
            leftTextRes = R.string.report_details_report_days_with_reported_flare,
            rightText = model.formattedPercentageDaysWithReportedFlare
        )

        ReportCellInfoView(
            leftTextRes = R.string.report_details_report_days_with_reported_pain,
            rightText = model.formattedPercentageDaysWithReportedPain
        )

        ReportCellInfoView(
            leftTextRes = R.string.report_details_report_average_pain_level,
            rightText = model.formattedAveragePainLevel
        )

        ReportCellInfoView(
            leftTextRes = R.string.report_details_report_average_dlqi_score,
            rightText = model.getFormattedAverageDLQIScore(context)
        )

        ReportCellInfoView(
            leftTextRes = R.string.report_details_report_most_recent_dlqi_score,
            rightText = model.getFormattedMostRecentDLQIScore(context),
            showDivider = false
        )

    }
}

// Card with the current profile's photo, name and detail cells.
@Composable
private fun ReportProfileInfo(model: ReportDetailsViewModel) {
    val readCurrentProfileFlow = model.readCurrentProfileFlow

    // selectedProfile reads readCurrentProfileFlow as State, so this card recomposes whenever the
    // current profile changes.
    val selectedProfile by readCurrentProfileFlow.collectAsState()

    // The same context serves the avatar's file lookup and the age and email getters below.
    val context = LocalContext.current;

    Column(modifier = Modifier
        .background(color = Color.White, shape = RoundedCornerShape(8.dp))
        .padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ProfilePhotoAndName(selectedProfile, context);
        Spacer(modifier = Modifier.height(12.dp))
        // Each row falls back to an empty value when userMedicalInfo or userAccountInfo is null,
        // so the label still appears with a blank right side. Weight is shown as its raw toString.
        ReportCellInfoView(R.string.profile_label_age, selectedProfile.age.toString())
        ReportCellInfoView(R.string.profile_label_height, selectedProfile.formattedHeight)
        ReportCellInfoView(R.string.profile_label_weight, selectedProfile.userMedicalInfo?.weight?.toString() ?: "")
        ReportCellInfoView(R.string.profile_label_gender, selectedProfile.userAccountInfo?.gender ?: "")
        ReportCellInfoView(R.string.profile_label_race, selectedProfile.userAccountInfo?.race ?: "")
        ReportCellInfoView(R.string.profile_label_ethnicity, selectedProfile.userAccountInfo?.ethnicity ?: "")
        ReportCellInfoView(R.string.profile_label_age_of_onset, selectedProfile.getSymptomsAge(context))
        ReportCellInfoView(R.string.profile_label_age_of_diagnosis, selectedProfile.getDiagnosisAge(context))
        // Email is the last row, and passing false drops the divider that would otherwise sit
        // under it.
        ReportCellInfoView(R.string.profile_label_email, selectedProfile.getEmail(context), false)
    }
}

const val PICTURE_DESCRIPTION = ""

/**
 * This is the avatar and name row. The 32 dp circle shows the stored profile photo, which
 * ComposeFileProvider turns into a Uri for AsyncImage. When there is no usable photo file name, it
 * shows a tinted ic_profile icon instead.
 */
@Composable
private fun ProfilePhotoAndName(model: ProfileModel, context: Context) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .padding(end = 8.dp)
                .clip(CircleShape)
                .background(LightGrayPhoto)
                .size(32.dp)
        ) {

            // isNotBlank() == true is false when userAccountInfo or the file name is null, so
            // missing account info falls through to the placeholder icon. The !! below relies on
            // this check having seen a non-blank name.
            if (model.userAccountInfo?.profilePhotoFileName?.isNotBlank() == true) {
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
                // The 4 dp padding inside the 32 dp size leaves a 24 dp icon, inset from the
                // circular background.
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
            // includeFontPadding = false removes the extra padding the platform adds above and
            // below the text, so the name and location lines stack tightly beside the avatar.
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
 * This overload resolves leftTextRes with stringResource and delegates to the String version, so
 * both paths produce the same row layout.
 */
@Composable
private fun ReportCellInfoView(
    @StringRes leftTextRes: Int,
    rightText: String,
    showDivider: Boolean = true
) {
    ReportCellInfoView(stringResource(leftTextRes), rightText, showDivider)
}

// This file holds part of the report details screen: the cell that shows a
// label and value row with an optional divider, and the list of taken
// treatments with their durations.

@Composable
private fun ReportCellInfoView(
    leftText: String,
    rightText: String,
    showDivider: Boolean = true
) {
    Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) lets the label take all the width the value does not need. The value
            // stays at the end of the row, and a long label wraps instead of pushing the value
            // out.
            Text(
                text = leftText,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                color = DarkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )

            Text(
                text = rightText,
                color = DarkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
        }

        // Callers pass false for the last row of a card, so no divider sits under the final entry.
        if (showDivider) {
            PapayaDivider(modifier = Modifier.padding(top = 12.dp))
        }
    }
}

@Composable
private fun ReportTreatmentsInfo(treatmentsList: List<String>) {
    // An empty list renders nothing, not even the card title.
    if (treatmentsList.isNotEmpty()) {
        // Extract unique treatments names and then depending on the amount of occurrences, show the treatments and the duration
        val treatmentCounts = treatmentsList.groupingBy { it }.eachCount().toList()
            .sortedByDescending { (_, count) -> count }
        // treatmentCounts is ordered by count, highest first, so ["A", "B", "A"] becomes [(A, 2),
        // (B, 1)]. The sort is stable, so treatments with equal counts keep the order in which
        // they first appear in treatmentsList.
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.report_details_label_taken_treatments),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
            Spacer(Modifier.height(8.dp))
            // Each pair's count fills the duration string's format argument, and the divider is
            // skipped when index equals lastIndex.
            treatmentCounts.forEachIndexed { index, pair ->
                ReportCellInfoView(
                    leftText = pair.first,
                    rightText = stringResource(R.string.report_details_taken_treatments_duration, pair.second),
                    showDivider = index != treatmentCounts.lastIndex
                )
            }
        }
    }
}

// Photos block of the report details: the total photo count and a button that opens the body map.
@Composable
private fun ReportPhotos(photosList: List<PhotosModel>, navController: NavController) {

    // With no PhotosModel entries, the whole card is left out, including the body map button.
    if (photosList.isNotEmpty()) {

        // The photos are flattened in two steps. The map yields one list of photo lists per
        // PhotosModel, this flatten joins those lists, and the second flatten below joins the
        // photos themselves. Two models whose body parts hold 3 + 1 and 2 photos give a total of
        // 6.
        val photos = photosList.map { bodyPart ->
            bodyPart.bodyParts.map { bodyParts -> bodyParts.photos}
        }.flatten()

        val totalPhotoCount = photos.flatten().size

        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .background(Color.White, shape = RoundedCornerShape(8.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // totalPhotoCount fills the title's format argument.
            Text(
                text = stringResource(R.string.report_details_label_photos, totalPhotoCount),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins,
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.report_details_photos_subtitle),
                color = DarkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
            )

            // The whole photosList travels to the body map route as a navigation argument, not
            // just its count. Gson serialises the list, using LocalDateGsonAdapter for LocalDate
            // fields. Uri.encode escapes the JSON's quotes, braces and slashes so they cannot
            // break the route. The encoded result replaces the {bodyMap} placeholder in the
            // ReportPhotosBodyMap route name. The JSON is built only when the button is tapped.
            PapayaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                textRes = R.string.report_details_view_bodymap,
                buttonColor = Purple,
                onClick = {
                    val route = PapayaRoute.ReportPhotosBodyMap.name
                    val gson = GsonBuilder().registerTypeAdapter(LocalDate::class.java, LocalDateGsonAdapter()).create()
                    val photosListJson = gson.toJson(photosList)
                    val reportDetails = route.replace("{bodyMap}", Uri.encode(photosListJson))
                    navController.navigate(reportDetails)
                }
            )
        }
    }
}

// Trigger frequency section: a card with a day picker and, per trigger, a label and a
// horizontally scrollable strip of day bars with date labels below.
@Composable
private fun ReportTriggerFrequency(
    startDate: LocalDate,
    endDate: LocalDate,
    triggerFrequencies: List<ReportTriggerFrequencyModel>
) {
    // This selected tab belongs to this card only: it starts at Daily and is separate from the
    // picker state in ReportPainAndFlareSeverity. datesInUiUnit is rebuilt on every recomposition
    // and reads selectedItem.value, so switching tabs recomputes the slots.
    val selectedItem = remember { mutableStateOf<ReportTriggerFrequencyTabModel>(ReportTriggerFrequencyTabModel.Daily) }

    // Keep every n-th day of the range, n being the selected tab's number of days
    val datesInUiUnit = ((startDate.toEpochDay()..endDate.toEpochDay()).mapIndexed { index, item ->

        if (index % selectedItem.value.numberOfDays == 0) {
            // Indexes count from startDate over the inclusive epoch-day range. With numberOfDays
            // of 7 and a range of 19000..19013, indexes 0 and 7 pass, giving [19000, 19007]. With
            // numberOfDays of 1, every day is kept. An endDate before startDate gives an empty
            // range and no bars.
            item
        } else {
            null
        }
    }).filterNotNull()

    // With no triggers the card is skipped, although datesInUiUnit has already been computed
    // above.
    if (triggerFrequencies.isNotEmpty()) {
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.report_details_label_trigger_frequency),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(id = R.string.report_details_trigger_frequency_title),
                color = DarkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )

            // remember(selectedItem) keeps one lambda instance while the same state object is in
            // use, so ReportDatePicker receives an unchanged callback on each recomposition.
            ReportDatePicker(
                modifier = Modifier.padding(top = 8.dp),
                selectedPickerItem = selectedItem,
                onPickerItemSelected = remember(selectedItem) {
                    { selectedItem.value = it }
                }
            )

            // Each trigger gets one pill label and one strip, and every strip is laid over the
            // same datesInUiUnit slots, so the strips line up slot for slot.
            triggerFrequencies.forEach { item ->
                Text(
                    text = item.triggerName,
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .background(DarkPurple, RoundedCornerShape(50))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins
                )

                // rememberScrollState is called inside the loop, so each trigger's strip gets its
                // own scroll position and scrolls independently of the others.
                Column(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top

                    ) {
                        // There is one bar per slot, 8 dp wide with 8 dp of end padding, so bars
                        // start 16 dp apart.
                        datesInUiUnit.forEach { date ->

                            val shouldBeHighIntensity =
                                doesReportDateContainTriggerDates(date, item.dates, selectedItem.value)

                            // A slot is Purple when the trigger's dates match this slot for the
                            // selected tab, otherwise half-transparent Gray.
                            Spacer(
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .width(8.dp)
                                    .height(80.dp)
                                    .background(
                                        if (shouldBeHighIntensity) {
                                            Purple
                                        } else {
                                            Gray.copy(alpha = 0.5f)
                                        },
                                        RoundedCornerShape(8.dp)
                                    )
                            )
                        }
                    }

                    // The date labels share a Box and are placed by offset rather than in a Row. A
                    // label can therefore be wider than its 16 dp slot without shifting the bars
                    // above it.
                    Box(
                        modifier = Modifier.padding(top = 2.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Only every fourth slot gets a label, offset by 16 dp per index to match
                        // the bar spacing. Index 4 sits at 64 dp, under the fifth bar, so the
                        // Daily tab shows a date every four days.
                        datesInUiUnit.forEachIndexed { index, item ->
                            if (index % 4 == 0) {
                                Text(
                                    text = item.toTriggerFrequencyDateFormat(),
                                    modifier = Modifier.offset(16.dp * index, 0.dp),
                                    color = DarkGray,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = Poppins
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A selected item gets a LightGray2 rounded background. Clicks use a remembered
 * MutableInteractionSource with indication = null, so tapping shows no ripple. The optional 20 dp
 * by 0.75 dp spacer is emitted after the text as a separator and lands in whatever Row the caller
 * uses.
 */
@Composable
private fun TriggerFrequencyPickerItem(
    modifier: Modifier,
    @StringRes textRes: Int,
    isSelected: Boolean,
    showDivider: Boolean = true,
    onItemClicked: () -> Unit
) {
    Text(
        text = stringResource(textRes),
        modifier = modifier
            .then(
                if (isSelected) {
                    Modifier.background(LightGray2, shape = RoundedCornerShape(6.dp))
                } else Modifier
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onItemClicked
            ),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Poppins,
        textAlign = TextAlign.Center
    )

    if (showDivider) {
        Spacer(
            modifier = Modifier
                .height(20.dp)
                .width(0.75.dp)
                .background(UltraLightGray)
        )
    }
}

@Composable
private fun ReportTriggerCorrelations(triggerCorrelations: List<ReportTriggerCorrelationsModel>) {
    // Without correlations, the card is left out.
    if (triggerCorrelations.isNotEmpty()) {
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .background(Color.White, shape = RoundedCornerShape(8.dp))
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.report_details_label_trigger_correlations),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.report_details_trigger_correlations_title),
                color = DarkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
            ContainerBubbleInfo(
                modifier = Modifier.padding(vertical = 16.dp),
                text = stringResource(R.string.report_details_trigger_correlations_info)
            )
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    text = stringResource(R.string.report_details_trigger_correlations_possible_trigger),
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Poppins
                )
                Text(
                    text = stringResource(R.string.report_details_trigger_correlations_correlation),
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Poppins
                )
            }
            PapayaDivider(modifier = Modifier.padding(top = 8.dp))
            // Each ratio is scaled to a whole percent with roundToInt, so 0.456 shows as 46% and
            // 0.125 as 13%, because a half rounds up. roundToInt throws on NaN, so each ratio has
            // to be a real number. The divider is dropped for the item at size - 1.
            triggerCorrelations.forEachIndexed { index, triggerCorrelation ->
                TriggerCorrelationCellInfoView(
                    leftText = triggerCorrelation.triggerName,
                    rightText = "${(triggerCorrelation.ratio * 100).roundToInt()}%",
                    showDivider = index != triggerCorrelations.size - 1
                )
            }
        }
    }
}

// Three-way daily / weekly / monthly selector; each item reports its tab model when clicked.
@Composable
private fun ReportDatePicker(
    modifier: Modifier,
    selectedPickerItem: State<ReportTriggerFrequencyTabModel>,
    onPickerItemSelected: (ReportTriggerFrequencyTabModel) -> Unit
) {
    // The picker holds no state of its own. It only reads selectedPickerItem to mark the active
    // segment and reports clicks, so the caller decides whether the selection changes. Each
    // segment has weight(1f), giving it a third of the width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LightGrayPhoto, RoundedCornerShape(8.dp))
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TriggerFrequencyPickerItem(
            Modifier
                .padding(end = 0.5.dp)
                .weight(1f),
            R.string.treatment_frequency_name_daily,
            selectedPickerItem.value.isDaily()
        ) {
            onPickerItemSelected(ReportTriggerFrequencyTabModel.Daily)
        }
        TriggerFrequencyPickerItem(
            Modifier
                .padding(end = 0.5.dp)
                .weight(1f),
            R.string.treatment_frequency_name_weekly,
            selectedPickerItem.value.isWeekly()
        ) {
            onPickerItemSelected(ReportTriggerFrequencyTabModel.Weekly)
        }
        // The last segment passes showDivider = false, so separators appear only between Daily and
        // Weekly and between Weekly and Monthly.
        TriggerFrequencyPickerItem(
            Modifier.weight(1f),
            R.string.treatment_frequency_name_monthly,
            selectedPickerItem.value.isMonthly(),
            false
        ) {
            onPickerItemSelected(ReportTriggerFrequencyTabModel.Monthly)
        }
    }
}

/**
 * A legend entry is a 12 dp coloured dot with a label in 70% opacity DarkGray. The 16 dp end
 * padding spaces out consecutive entries in a wrapping row.
 */
@Composable
internal fun PainFlareSeverityLegendView(
    legendColor: Color,
    legendText: String
) {
    Row(
        modifier = Modifier
            .padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier
                .size(12.dp)
                .clip(shape = CircleShape)
                .background(color = legendColor)
        )
        Text(
            modifier = Modifier.padding(horizontal = 8.dp),
            text = legendText,
            color = DarkGray.copy(alpha = 0.7f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins
        )
    }
}

@Composable
private fun ReportPainAndFlareSeverity(model: ReportModel) {
    // Nothing is shown unless both pain and flare severity data exist
    if (model.painSeverity == null || model.flareSeverity == null) return

    // This card keeps its own picker state, starting at Daily and independent of the trigger
    // frequency card.
    val state = remember { mutableStateOf<ReportTriggerFrequencyTabModel>(ReportTriggerFrequencyTabModel.Daily) }

    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            ).padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.report_details_label_pain_flare_severity),
            color = Color.Black,
            fontSize = 16.sp,
            fontFamily = Poppins,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.report_details_pain_flare_severity_title),
            color = DarkGray,
            fontSize = 16.sp,
            fontFamily = Poppins,
            fontWeight = FontWeight.Normal
        )
        ReportDatePicker(
            modifier = Modifier.padding(top = 24.dp),
            selectedPickerItem = state,
            onPickerItemSelected = {
                state.value = it
            }
        )
        // All four series come from the same state.value, so dates, pain, flare and trigger values
        // always describe the same tab.
        PapayaChart(
            dates = model.getReportDatesForPickerItem(state.value),
            painSeverity = model.getPainSeverityChartValuesForPickerItem(state.value),
            flareSeverity = model.getFlareSeverityChartValuesForPickerItem(state.value),
            triggerFrequencies = model.getTriggerFrequenciesForPickerItem(state.value)
        )
        // FlowRow wraps the legend, the vertical divider and the disclaimer onto new lines when
        // they do not fit, with 8 dp between lines from crossAxisSpacing.
        FlowRow(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth(),
            crossAxisSpacing = 8.dp,
            crossAxisAlignment = FlowCrossAxisAlignment.Center
        ) {
            // Flare, pain and triggers in the colours PapayaChart draws them with.
            ComposableSingletons.ReportDetailsScreen.painFlareSeverityLegend()
            Divider(
                color = Color.LightGray,
                modifier = Modifier
                    .height(24.dp)
                    .padding(horizontal = 8.dp)
                    .width(1.dp)
            )
            // fillMaxWidth makes the disclaimer claim the full width, so it takes a line of the
            // flow to itself.
            Text(
                text = stringResource(id = R.string.report_details_pain_flare_severity_disclaimer),
                modifier = Modifier.fillMaxWidth(),
                color = DarkGray,
                fontSize = 12.sp,
                fontFamily = Poppins,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

@Composable
private fun ReportSymptomsChart(
    report: ReportModel,
    isPhysicalChart: Boolean
) {
    // The flag picks which of the report's charts this card shows, and an empty symptoms list
    // renders nothing.
    val symptomsChart = if (isPhysicalChart) report.physicalSymptomsChart else report.emotionalSymptomsChart

    if (symptomsChart.symptoms.isNotEmpty()) {
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .background(Color.White, shape = RoundedCornerShape(8.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(
                    if (isPhysicalChart) R.string.report_details_label_physical_symptoms else R.string.report_details_label_emotional_symptoms
                ),
                color = Color.Black,
                fontSize = 16.sp,
                fontFamily = Poppins,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(
                    if (isPhysicalChart) R.string.report_details_physical_symptoms_title else R.string.report_details_emotional_symptoms_title
                ),
                color = DarkGray,
                fontSize = 16.sp,
                fontFamily = Poppins,
                fontWeight = FontWeight.Normal
            )

            // percentageDaysWithSymptoms fills the info text's format argument.
            ContainerBubbleInfo(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(
                    if (isPhysicalChart) R.string.report_details_physical_symptoms_info else R.string.report_details_emotional_symptoms_info,
                    symptomsChart.percentageDaysWithSymptoms
                )
            )

            Text(
                text = stringResource(
                    R.string.report_details_symptoms_chart_date_range,
                    report.formattedStartDate,
                    report.formattedEndDate
                ),
                modifier = Modifier.fillMaxWidth(),
                color = DarkGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                textAlign = TextAlign.Center
            )

            // Each slice's value is the symptom's share of totalSymptomsCount, taken from
            // percentageFrom. Its colour is PieChartColors at index modulo the palette size, so
            // colours repeat once symptoms outnumber the palette: with five colours, the sixth
            // symptom reuses the first.
            PieChart(
                pieChartData = PieChartData(
                    slices = symptomsChart.symptoms.mapIndexed { index, model ->
                        PieChartData.Slice(
                            value = model.percentageFrom(symptomsChart.totalSymptomsCount),
                            color = PieChartColors[index % PieChartColors.size]
                        )
                    }
                ),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(ChartHeight),
                sliceDrawer = SimpleSliceDrawer(sliceThickness = 100f)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.report_details_symptoms_chart_column_symptom),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Poppins
                )

                Text(
                    text = stringResource(R.string.report_details_symptoms_chart_column_frequency),
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Poppins
                )
            }

            PapayaDivider(modifier = Modifier.padding(top = 8.dp))

            // The list rows use the same index-modulo colour as the pie slices, so each dot
            // matches its slice.
            symptomsChart.symptoms.forEachIndexed { index, item ->
                ReportChartSymptomNameAndFrequency(
                    symptomColor = PieChartColors[index % PieChartColors.size],
                    symptomChart = item,
                    totalSymptoms = symptomsChart.totalSymptomsCount,
                    showDivider = index != symptomsChart.symptoms.lastIndex
                )
            }
        }
    }
}

// This part shows two private composables of the report details screen: one row
// with a colour dot, a symptom name and its frequency, with an optional divider,
// and one small rounded bubble holding an icon and a text.
@Composable
private fun ReportChartSymptomNameAndFrequency(
    symptomColor: Color,
    symptomChart: ReportSymptomChartModel,
    totalSymptoms: Int,
    showDivider: Boolean
) {
    // Each row holds a 16 dp colour dot, a symptom name weighted to fill the middle, and the
    // frequency at the end, with a divider below unless it is the last row.
    Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            //symptom circle colour
            Spacer(
                modifier = Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(symptomColor)
            )

            Text(
                text = symptomChart.symptomName,
                color = DarkGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)
            )
            // This shows the value from intPercentageFrom with totalSymptoms as the base, followed
            // by the raw count in parentheses, for example 25% (3) when that call yields 25 for a
            // count of 3.
            Text(
                text = "${symptomChart.intPercentageFrom(totalSymptoms)}% (${symptomChart.count})",
                color = DarkGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
            )
        }

        if(showDivider) {
            PapayaDivider(
                modifier = Modifier.padding(top = 12.dp)
            )
        }
    }
}

/**
 * RoundedCornerShape(50) means 50% corner radius, which gives a pill shape. A 13 sp line height
 * close to the 12 sp text size keeps multi-line info compact inside it.
 */
@Composable
private fun ContainerBubbleInfo(modifier: Modifier, text: String) {
    Row(
        modifier = modifier
            .background(
                Gray.copy(alpha = 0.25f),
                RoundedCornerShape(50)
            )
            .padding(all = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_exclamation_mark),
            contentDescription = null, // decorative
            modifier = Modifier
                .padding(end = 8.dp)
                .size(16.dp)
        )
        Text(
            text = text,
            color = DarkGray,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            lineHeight = 13.sp,
        )
    }
}

// Two-column info cell used for trigger correlations, with an optional divider below.
@Composable
private fun TriggerCorrelationCellInfoView(
        leftText: String,
        rightText: String,
        showDivider: Boolean = true) {
    // The layout matches the String ReportCellInfoView but uses 14 sp text, to fit the correlation
    // header row.
    Column(
            Modifier.padding(top = 8.dp), Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                    text = leftText,
                    modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp),
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins
            )
            Text(
                    text = rightText,
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins
            )
        }
        if (showDivider) {
            PapayaDivider(Modifier.padding(top = 12.dp))
        }
    }
}

/**
 * A bar is highlighted when the set of epoch days that pickerItem derives from date shares any day
 * with triggerDates. For example, if that set for a slot at 19007 is 19007..19013 and the trigger
 * occurred on 19010, the intersection is {19010} and the bar turns Purple. The trigger dates are
 * converted to a set on every call, which happens once per bar and trigger.
 */
private fun doesReportDateContainTriggerDates(
        date: Long,
        triggerDates: List<Long>,
        pickerItem: ReportTriggerFrequencyTabModel
) = pickerItem.setOfDatesFromDate(date).intersect(triggerDates.toSet()).isNotEmpty()

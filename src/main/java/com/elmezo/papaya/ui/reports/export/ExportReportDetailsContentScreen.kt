/*
 * Builds the exported report as a vertical stack of white cards on a gray background: profile,
 * summary, treatments, trigger correlations, pain and flare severity, trigger frequency, then
 * physical and emotional symptom charts. Data flows one way, from the ReportModel and ProfileModel
 * given to the entry composable into each card through ReportModel's formatted fields and getters.
 * The only state is the selected period in two cards, each remembered inside its own card and
 * handed to the shared ReportDatePicker as a State plus a callback, so switching the period in one
 * card re-derives only that card's bars or chart. Row lists share cell composables that drop the
 * divider under the final row, and every card ends with PapayaWaterMark.
 */
package com.elmezo.papaya.ui.reports.export

import android.content.Context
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.data.model.report.ReportSymptomChartModel
import com.elmezo.papaya.data.model.report.ReportTriggerCorrelationsModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyTabModel
import com.elmezo.papaya.ui.custom.PapayaChart
import com.elmezo.papaya.ui.custom.PapayaDivider
import com.elmezo.papaya.ui.theme.ChartHeight
import com.elmezo.papaya.ui.theme.DarkBlue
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
import com.elmezo.papaya.util.toTriggerFrequencyDateFormat
import com.github.melnenia.charts.piechart.PieChart
import com.github.melnenia.charts.piechart.PieChartData
import com.github.melnenia.charts.piechart.renderer.SimpleSliceDrawer
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import java.time.LocalDate
import kotlin.math.roundToInt

/**
 * Entry composable that only arranges the sections and passes data down, so reordering the calls
 * below reorders the exported document; report feeds every section except the first, which reads
 * profile alone.
 */
@Composable
fun ExportReportDetailsContentScreen(
    report: ReportModel,
    profile: ProfileModel
) {
    // Order matters: the Gray background is drawn before the padding, so it fills the whole
    // screen, and the bottom navigation-bar inset is added on top of the 16dp so the last section
    // stays clear of the bar.
    val modifier = Modifier
        .fillMaxSize()
        .background(Gray.copy(0.4f))
        .padding(16.dp)
        .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The profile card has no top padding of its own, while each later card adds 16dp above
        // itself, which is what spaces the cards apart.
        ReportProfileInfo(profile)
        ReportSummary(report)
        ReportTreatmentsInfo(report.treatmentsList)
        ReportTriggerCorrelations(report.triggerCorrelations)
        ReportPainAndFlareSeverity(report)
        ReportTriggerFrequency(report.startDate, report.endDate, report.triggerFrequencies)
        // One composable draws both symptom cards: true selects the physical chart and false the
        // emotional one, in that order.
        ReportSymptomsChart(report, true)
        ReportSymptomsChart(report, false)
    }
}

/**
 * Summary card made of label and value rows, with values taken from ReportModel's formatted
 * strings and DLQI getters.
 */
@Composable
private fun ReportSummary(
    model: ReportModel
) {
    // Read here because the two DLQI getters below take a Context, unlike the other formatted
    // fields.
    val context = LocalContext.current
    // The top padding comes before the background, so the 16dp gap above the card stays gray; the
    // second padding insets the content inside the white rounded area.
    val modifier = Modifier
        .padding(top = 16.dp)
        .background(color = Color.White, shape = RoundedCornerShape(8.dp))
        .padding(16.dp)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.report_details_label_summary),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = Poppins
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The same formatted start and end dates are reused by each symptom card for its date
        // range line.
        ReportCellInfoView(R.string.report_details_report_start_date, model.formattedStartDate)
        ReportCellInfoView(R.string.report_details_report_end_date, model.formattedEndDate)
        // numberOfEntries is shown through a plain toString, with no grouping or other formatting
        // applied.
        ReportCellInfoView(R.string.report_details_report_total_entries, model.numberOfEntries.toString())
        ReportCellInfoView(R.string.report_details_report_days_with_one_entry, model.formattedPercentageDaysWithAtLeastOneEntry)
        ReportCellInfoView(R.string.report_details_report_days_with_reported_flare, model.formattedPercentageDaysWithReportedFlare)
        ReportCellInfoView(R.string.report_details_report_days_with_reported_pain, model.formattedPercentageDaysWithReportedPain)
        ReportCellInfoView(R.string.report_details_report_average_pain_level, model.formattedAveragePainLevel)
        ReportCellInfoView(R.string.report_details_report_average_dlqi_score, model.getFormattedAverageDLQIScore(context))
        // false leaves out the divider under the final row; every list in this document follows
        // that rule for its last row.
        ReportCellInfoView(R.string.report_details_report_most_recent_dlqi_score, model.getFormattedMostRecentDLQIScore(context), false)
        PapayaWaterMark()
    }
}

// Profile details card: photo, name, info cells and watermark.
@Composable
private fun ReportProfileInfo(model: ProfileModel) {
    // Needed by the photo URI lookup and the age and email getters below.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ProfilePhotoAndName(model, context)
        Spacer(modifier = Modifier.height(12.dp))
        // age is printed with toString, while weight, gender, race and ethnicity fall back to an
        // empty string when userMedicalInfo or userAccountInfo is null, so the label row still
        // appears with a blank value.
        ReportCellInfoView(R.string.profile_label_age, model.age.toString())
        ReportCellInfoView(R.string.profile_label_height, model.formattedHeight)
        ReportCellInfoView(
            R.string.profile_label_weight,
            model.userMedicalInfo?.weight?.toString() ?: ""
        )
        ReportCellInfoView(R.string.profile_label_gender, model.userAccountInfo?.gender ?: "")
        ReportCellInfoView(R.string.profile_label_race, model.userAccountInfo?.race ?: "")
        ReportCellInfoView(R.string.profile_label_ethnicity, model.userAccountInfo?.ethnicity ?: "")
        // Age of onset, age of diagnosis and email come from getters that take the Context.
        ReportCellInfoView(R.string.profile_label_age_of_onset, model.getSymptomsAge(context))
        ReportCellInfoView(R.string.profile_label_age_of_diagnosis, model.getDiagnosisAge(context))
        ReportCellInfoView(R.string.profile_label_email, model.getEmail(context), false)
        PapayaWaterMark()
    }
}

/**
 * Header row with a 32dp circular avatar followed by the full name and location stacked on two
 * lines.
 */
@Composable
private fun ProfilePhotoAndName(model: ProfileModel, context: Context) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // padding comes first, so the 8dp gap sits outside the circle; clip precedes background so
        // the LightGrayPhoto fill is drawn as a 32dp circle.
        Box(
            modifier = Modifier.padding(end = 8.dp)
                .clip(CircleShape).background(color = LightGrayPhoto)
                .size(32.dp), contentAlignment = Alignment.TopStart
        ) {
            // let is called without a safe call, so the block also runs when userAccountInfo or
            // the file name is null; isNullOrBlank then sends null, empty and blank names alike to
            // the placeholder branch.
            model.userAccountInfo?.profilePhotoFileName.let {
                if (!it.isNullOrBlank()) {
                    // Loads the stored image from the URI built out of its file name;
                    // ContentScale.Crop fills the whole circle and crops any overflow.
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
            // includeFontPadding set to false drops the extra font padding above and below, so the
            // two 14sp lines sit tightly beside the 32dp avatar.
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
 * Overload for resource labels: it resolves the string and delegates to the String version, so
 * both overloads produce identical rows.
 */
@Composable
private fun ReportCellInfoView(
    leftTextRes: Int, rightText: String, showDivider: Boolean = true
) {
    ReportCellInfoView(stringResource(leftTextRes), rightText, showDivider)
}

/**
 * Label and value row; the label takes weight 1f, so the value is measured first at its natural
 * width and a long label wraps in the remaining space instead of pushing the value off the card.
 */
@Composable
private fun ReportCellInfoView(leftText: String, rightText: String, showDivider: Boolean = true) {
    Column(
        modifier = Modifier
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                text = leftText,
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
        // Callers pass false for the final row of a list.
        if (showDivider) {
            PapayaDivider(modifier = Modifier.padding(top = 12.dp))
        }
    }
}

/**
 * Treatments card showing one row per distinct treatment, with how often it appears in
 * treatmentsList formatted through a string resource.
 */
@Composable
private fun ReportTreatmentsInfo(treatmentsList: List<String>) {
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(color = Color.White, shape = RoundedCornerShape(8.dp))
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
        Spacer(modifier = Modifier.height(8.dp))
        // With an empty list only the header and the watermark are drawn.
        if (treatmentsList.isNotEmpty()) {
            // Count each treatment and list the most frequent first
            val dataMap = treatmentsList.groupingBy { it }.eachCount().toList()
                .sortedByDescending { it.second }
            // Example: [A, B, A, C] counts to A=2, B=1, C=1 and sorts to A, B, C;
            // sortedByDescending is stable, so equal counts keep their first-seen order, and the
            // row at the last index gets no divider.
            dataMap.forEachIndexed { i, entry ->
                ReportCellInfoView(
                    entry.first,
                    stringResource(
                        R.string.report_details_taken_treatments_duration,
                        entry.second
                    ),
                    i != dataMap.lastIndex
                )
            }
        }

        // Drawn whether or not any treatment rows exist.
        PapayaWaterMark()
    }
}

/**
 * Trigger frequency card: for each trigger, a horizontally scrolling strip with one bar per period
 * in the report range, purple when the trigger falls in that period.
 */
@Composable
private fun ReportTriggerFrequency(
    startDate: LocalDate,
    endDate: LocalDate,
    triggerFrequencies: List<ReportTriggerFrequencyModel>
) {
    // Selected period for this card only; it starts at Daily, is replaced through the picker
    // callback below, and that change recomposes this function so reportDates is rebuilt.
    val pickerItems = remember { mutableStateOf<ReportTriggerFrequencyTabModel>(ReportTriggerFrequencyTabModel.Daily) }
    // Holds the epoch day that starts each period; as a plain list it is recomputed on every
    // recomposition.
    val reportDates = mutableListOf<Long>()
    // Walks every epoch day from startDate to endDate inclusive and keeps every numberOfDays-th
    // one. Example: a 20-day range with numberOfDays 7 keeps offsets 0, 7 and 14, giving three
    // bars. numberOfDays must be non-zero, since index % 0 throws ArithmeticException; if endDate
    // is before startDate the range is empty and no bars appear.
    var index = 0
    (startDate.toEpochDay()..endDate.toEpochDay()).forEach { date ->
        if (index % pickerItems.value.numberOfDays == 0) reportDates.add(date)
        index++
    }
    Column(
        Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.report_details_label_trigger_frequency),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = Poppins
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.report_details_trigger_frequency_title),
            color = DarkGray,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins
        )
        // The picker only reads pickerItems and reports taps; this callback is what writes the new
        // period.
        ReportDatePicker(
            Modifier.padding(top = 8.dp),
            pickerItems
        ) { selected ->
            pickerItems.value = selected
        }
        // Each trigger gets a pill label followed by its bar strip; an empty triggerFrequencies
        // list leaves only the headings, picker and watermark.
        triggerFrequencies.forEach {
            Text(
                text = it.triggerName,
                Modifier
                    .padding(top = 24.dp)
                    .background(DarkPurple, RoundedCornerShape(50))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
            // Scrolls horizontally so long ranges with many bars can exceed the card width; the
            // bar row and the label box inside it scroll together.
            Column(
                Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
            ) {
                Row {
                    // Each bar is 8dp wide with 8dp end padding, so bar n starts at 16dp times n,
                    // a step the date labels below depend on.
                    reportDates.forEach { date ->
                        val highlightDate = doesReportDateContainTriggerDates(
                            date,
                            it.dates,
                            pickerItems.value
                        )
                        Spacer(
                            Modifier
                                .padding(end = 8.dp)
                                .width(8.dp)
                                .height(80.dp)
                                .background(
                                    color = if (highlightDate) Purple else {
                                        Gray.copy(alpha = 0.5f)
                                    },
                                    shape = RoundedCornerShape(8.dp)
                                )
                        )
                    }
                }
                // Labels are placed by offset in a Box rather than laid out in a Row, so each one
                // starts exactly under its bar whatever the width of the labels before it.
                Box(Modifier.padding(top = 2.dp)) {
                    // Only every fourth bar is labelled; the label for index 8 is offset 16dp
                    // times 8 = 128dp, the start of the ninth bar.
                    reportDates.forEachIndexed { index, date ->
                        if (index % 4 == 0) {
                            Text(
                                text = date.toTriggerFrequencyDateFormat(),
                                Modifier.offset(16.dp * index, 0.dp),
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

        // Add a watermark
        PapayaWaterMark()
    }
}

/**
 * Picker segment: text with a LightGray2 rounded background when selected, followed by an optional
 * thin divider. Both nodes are emitted straight into the caller's scope, so the divider sits
 * between segments only when this is called inside a Row.
 */
@Composable
private fun TriggerFrequencyPickerItem(modifier: Modifier, textRes: Int, isSelected: Boolean, showDivider: Boolean = true, onItemClicked: () -> Unit) {
    // The background is appended after the caller's modifier, so it is drawn inside the caller's
    // padding and spans the weighted width.
    val currentModifier = if (isSelected) modifier.background(color = LightGray2, shape = RoundedCornerShape(6.dp)) else modifier
    // A tap only calls onItemClicked; the selected look changes once the caller passes the new
    // selection back through isSelected.
    Text(
        text = stringResource(id = textRes),
        // No ripple: the selected background marks the choice
        modifier = currentModifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            onItemClicked()
        },
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        fontFamily = Poppins,
        fontWeight = FontWeight.Medium
    )
    // The last segment passes false, so dividers appear only between segments.
    if (showDivider) {
        Spacer(modifier = Modifier
            .width(0.75.dp)
            .height(20.dp)
            .background(
                color = UltraLightGray
            ))
    }
}
/**
 * Trigger correlations card: heading, explanatory bubble, column headings, then one row per
 * trigger showing its ratio as a rounded percentage.
 */
@Composable
private fun ReportTriggerCorrelations(triggerCorrelations: List<ReportTriggerCorrelationsModel>) {
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.report_details_label_trigger_correlations),
            color = Color.Black,
            fontSize = 16.sp,
            fontFamily = Poppins,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.report_details_trigger_correlations_title),
            fontFamily = Poppins,
            fontWeight = FontWeight.Normal,
            color = DarkGray,
            fontSize = 16.sp
        )
        ContainerBubbleInfo(
            Modifier.padding(vertical = 16.dp),
            stringResource(id = R.string.report_details_trigger_correlations_info)
        )
        // The heading row uses the same weight split as TriggerCorrelationCellInfoView, so the
        // headings line up with the values below.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(id = R.string.report_details_trigger_correlations_possible_trigger),
                fontSize = 14.sp,
                color = DarkGray,
                fontFamily = Poppins,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
            )
            Text(
                text = stringResource(id = R.string.report_details_trigger_correlations_correlation),
                fontSize = 14.sp,
                color = DarkGray,
                fontFamily = Poppins,
                fontWeight = FontWeight.Bold,
            )
        }
        // Divider under the headings; the rows below draw their own dividers except after the last
        // row.
        com.elmezo.papaya.ui.custom.PapayaDivider(
            modifier = Modifier.padding(
                top = 8.dp
            )
        )
        // ratio is scaled by 100 and rounded half up: 0.456 becomes 46% and 0.125 becomes 13%;
        // roundToInt throws IllegalArgumentException if the result is NaN.
        triggerCorrelations.forEachIndexed { index, correlationsModel ->
            TriggerCorrelationCellInfoView(
                correlationsModel.triggerName,
                "${(correlationsModel.ratio * 100).roundToInt()}%",
                index != triggerCorrelations.lastIndex,
            )
        }
        PapayaWaterMark()
    }
}

/**
 * Three equal-width segments for Daily, Weekly and Monthly. The picker holds no state: it reads
 * the caller's State and reports taps through onPickerItemSelected, which lets two cards each
 * drive their own copy.
 */
@Composable
private fun ReportDatePicker(
    modifier: Modifier,
    selectedPickerItem: State<ReportTriggerFrequencyTabModel>,
    onPickerItemSelected: (ReportTriggerFrequencyTabModel) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LightGrayPhoto, RoundedCornerShape(8.dp))
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The first two segments carry 0.5dp end padding and a divider, while the Monthly segment
        // has neither.
        TriggerFrequencyPickerItem(
            modifier = Modifier
                .padding(end = (0.5).dp)
                .weight(1f),
            textRes = R.string.treatment_frequency_name_daily,
            isSelected = selectedPickerItem.value.isDaily(),
            onItemClicked = { onPickerItemSelected(ReportTriggerFrequencyTabModel.Daily) },
        )

        TriggerFrequencyPickerItem(
            modifier = Modifier
                .padding(end = (0.5).dp)
                .weight(1f),
            textRes = R.string.treatment_frequency_name_weekly,
            isSelected = selectedPickerItem.value.isWeekly(),
            onItemClicked = { onPickerItemSelected(ReportTriggerFrequencyTabModel.Weekly) },
        )

        TriggerFrequencyPickerItem(
            modifier = Modifier.weight(1f),
            textRes = R.string.treatment_frequency_name_monthly,
            isSelected = selectedPickerItem.value.isMonthly(),
            showDivider = false,
            onItemClicked = { onPickerItemSelected(ReportTriggerFrequencyTabModel.Monthly) },
        )
    }
}

/**
 * Legend entry made of a 12dp colored dot and a caption; the 16dp end padding spaces entries that
 * share a line in the FlowRow.
 */
@Composable
internal fun PainFlareSeverityLegendView(
    legendColor: Color,
    legendText: String
) {
    Row(
        modifier = Modifier.padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier
            .size(12.dp)
            .clip(CircleShape)
            .background(legendColor)
        )
        Text(
            text = legendText,
            modifier = Modifier.padding(horizontal= 8.dp, vertical = 0.dp),
            color = DarkGray.copy(alpha = 0.70f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins
        )
    }
}

// Pain and flare severity section of the export report details, with a period picker
// that drives the chart shown below it.
@Composable
private fun ReportPainAndFlareSeverity(model: ReportModel) {
    // Period for this card only, separate from the trigger frequency card's selection.
    val dateTabState = remember { mutableStateOf<ReportTriggerFrequencyTabModel>(ReportTriggerFrequencyTabModel.Daily) }
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(color = Color.White, shape = RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.report_details_label_pain_flare_severity),
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            color = Color.Black,
            fontFamily = Poppins
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            stringResource(R.string.report_details_pain_flare_severity_title),
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            color = DarkGray,
            fontFamily = Poppins
        )
        // The lambda writes the tapped period back, which recomposes the card so the four getters
        // below run with the new value.
        ReportDatePicker(
            Modifier.padding(top = 24.dp),
            dateTabState,
            {
                dateTabState.value = it
            })

        // Chart and legend need both series; if either one is null, only the headings, picker and
        // watermark are drawn.
        if (model.painSeverity != null && model.flareSeverity != null) {
            // All four series are taken for the same picker value, so dates, pain, flare and
            // trigger values always switch period together.
            PapayaChart(
                model.getReportDatesForPickerItem(dateTabState.value),
                model.getPainSeverityChartValuesForPickerItem(dateTabState.value),
                model.getFlareSeverityChartValuesForPickerItem(dateTabState.value),
                model.getTriggerFrequenciesForPickerItem(dateTabState.value)
            )

            // FlowRow wraps legend entries onto further lines when they do not fit, with 8dp
            // between lines.
            FlowRow(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                crossAxisAlignment = FlowCrossAxisAlignment.Center,
                crossAxisSpacing = 8.dp
            ) {
                // Flare, pain and triggers in the colours PapayaChart draws them with.
                ComposableSingletonsExportReportDetailsContentScreen.`lambda-1`()
            }
        }

        PapayaWaterMark()
    }
}

// Symptoms chart card of the export report details: a titled card with a pie
// chart, a frequency table and an empty-state fallback.
@Composable
private fun ReportSymptomsChart(model: ReportModel, isPhysicalChart: Boolean) {
    // The emotional chart when isPhysicalChart is false; every title, info text and table below
    // follows the same flag.
    val symptomsChart =
        if (isPhysicalChart) model.physicalSymptomsChart else model.emotionalSymptomsChart

    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(color = Color.White, shape = RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(
                id = if (isPhysicalChart) R.string.report_details_label_physical_symptoms else R.string.report_details_label_emotional_symptoms
            ),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = Poppins
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(
                id = if (isPhysicalChart) R.string.report_details_physical_symptoms_title else R.string.report_details_emotional_symptoms_title,
            ),
            color = DarkGray,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins
        )
        // Formats percentageDaysWithSymptoms into the physical or emotional info text and centres
        // the bubble in the card.
        ContainerBubbleInfo(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .align(Alignment.CenterHorizontally),
            text = stringResource(
                id = if (isPhysicalChart) R.string.report_details_physical_symptoms_info else R.string.report_details_emotional_symptoms_info,
                symptomsChart.percentageDaysWithSymptoms
            )
        )

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(
                id = R.string.report_details_symptoms_chart_date_range,
                model.formattedStartDate, model.formattedEndDate
            ),
            color = DarkGray,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            textAlign = TextAlign.Center
        )

        // An empty symptoms list shows EmptyChartView, which keeps the chart height, and skips the
        // frequency table.
        if (symptomsChart.symptoms.isEmpty()) {
            EmptyChartView()
        } else {
            // Each slice's value is the symptom's share of totalSymptomsCount; colors cycle
            // through PieChartColors by index, so with N colors the symptom at index N reuses the
            // first color.
            PieChart(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(ChartHeight),
                pieChartData = PieChartData(symptomsChart.symptoms.mapIndexed { index, it ->
                    PieChartData.Slice(
                        value = it.percentageFrom(symptomsChart.totalSymptomsCount),
                        color = PieChartColors[index % PieChartColors.size]
                    )
                }),
                sliceDrawer = SimpleSliceDrawer(100f)
            )
            // Column headings use the same weight split as the symptom rows below.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    text = stringResource(R.string.report_details_symptoms_chart_column_symptom),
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
            // Rows use the same index-to-color rule as the slices, so each dot matches its slice;
            // inside this lambda model is the symptom entry, shadowing the ReportModel parameter.
            symptomsChart.symptoms.forEachIndexed { index, model ->
                ReportChartSymptomNameAndFrequency(
                    PieChartColors[index % PieChartColors.size],
                    model,
                    symptomsChart.totalSymptomsCount,
                    index != symptomsChart.symptoms.lastIndex
                )
            }
        }

        PapayaWaterMark()
    }
}

/**
 * Footer of two texts centred together on one line, the second in bold.
 */
@Composable
private fun PapayaWaterMark() {
    Row(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "Generated with ",
            color = DarkPurple,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
        )
        Text(
            text = "Papaya",
            color = DarkPurple,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Poppins,
        )
    }
}

@Composable
private fun EmptyChartView() {
    // Height is fixed to ChartHeight so the empty state takes the same space as a chart and the
    // exported layout does not shift.
    Column(
        modifier = Modifier
            .padding(top =16.dp)
            .fillMaxWidth()
            .height(ChartHeight)
            .background(DarkGray.copy(alpha = 0.05f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_empty_journal),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
        )
        Text(
            text = "Insufficient data",
            modifier = Modifier.padding(top =16.dp),
            color = DarkBlue.copy(alpha = 0.5f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
        )
        // fillMaxWidth(0.75f) caps the message at three quarters of the card width, so it wraps
        // within the centred column.
        Text(
            text = "Oops! We don't have enough data in your journal for this view.",
            modifier = Modifier.padding(top =8.dp).fillMaxWidth(0.75f),
            color = DarkBlue.copy(alpha = 0.5f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 13.sp,
            fontFamily = Poppins,
        )
    }
}

// A symptom row: colored dot, symptom name, and its share of all symptoms with the count.
@Composable
private fun ReportChartSymptomNameAndFrequency(
    symptomColor: Color,
    model: ReportSymptomChartModel,
    totalSymptoms: Int,
    showDivider: Boolean
) {
    // Same layout as ReportCellInfoView with a 16dp colored dot before the name and 14sp text.
    Column(
        modifier = Modifier.padding(top = 8.dp), verticalArrangement =
            Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                Modifier
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(symptomColor)
            )

            Text(
                model.symptomName,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                color = DarkGray,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                fontSize = 14.sp
            )
            // Example: an intPercentageFrom of 25 with a count of 3 reads "25% (3)".
            Text(
                text = "${model.intPercentageFrom(totalSymptoms)}% (${model.count})",
                color = DarkGray,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                fontSize = 14.sp
            )
        }
        if(showDivider){
            PapayaDivider(modifier = Modifier.padding(top = 12.dp))
        }
    }
}


/**
 * Info bubble: exclamation icon and 12sp text on a translucent gray background;
 * RoundedCornerShape(50) rounds each corner by half the shorter side, giving fully round ends.
 */
@Composable
private fun ContainerBubbleInfo(modifier: Modifier, text: String){
    Row(
        modifier = modifier
            .background(
                Gray.copy(alpha = 0.25f),
                RoundedCornerShape(50)
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter = painterResource(id = R.drawable.ic_exclamation_mark),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 8.dp)
                .size(16.dp))

        Text(
            text = text,
            color = DarkGray,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            fontSize = 12.sp,
            lineHeight = 13.sp,
        )
    }
}

// Draws a left and right text pair with an optional divider below.
@Composable
private fun TriggerCorrelationCellInfoView(
    leftText: String,
    rightText: String,
    showDivider: Boolean = true,
) {
    Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Same weight split as ReportCellInfoView, but with 14sp text to match the correlation
            // headings.
            Text(
                text = leftText,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                color = DarkGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
            )

            Text(
                text = rightText,
                color = DarkGray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
            )
        }

        if (showDivider) {
            PapayaDivider(modifier = Modifier.padding(top = 12.dp))
        }
    }
}

/**
 * Returns true if any value from pickerItem.setOfDatesFromDate(date) also appears in triggerDates;
 * an empty triggerDates always gives false, and duplicates in either collection do not change the
 * result.
 */
private fun doesReportDateContainTriggerDates(
    date: Long,
    triggerDates: List<Long>,
    pickerItem: ReportTriggerFrequencyTabModel,
): Boolean {
    val reportDateMillis = pickerItem.setOfDatesFromDate(date)
    // triggerDates is turned into a set so the intersect checks are hashed lookups rather than
    // scans of the list.
    val commonMillis = reportDateMillis.intersect(triggerDates.toSet())
    return commonMillis.isNotEmpty()
}

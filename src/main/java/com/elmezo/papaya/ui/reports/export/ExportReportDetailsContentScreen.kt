package com.elmezo.papaya.ui.reports.export

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins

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
        // Sections appear top to bottom in call order, so reordering these calls reorders the
        // exported report.
        ReportProfileInfo(profile)
        ReportSummary(report)
        ReportTreatmentsInfo(report.treatmentsList)
        ReportTriggerCorrelations(report.triggerCorrelations)
        ReportPainAndFlareSeverity(report)
        ReportTriggerFrequency(report.startDate, report.endDate, report.triggerFrequencies)
        // The chart is drawn twice, once with true and then with false, so the two variants always
        // appear in this order.
        ReportSymptomsChart(report, true)
        ReportSymptomsChart(report, false)
    }
}

@Composable
private fun ReportSummary(
    model: ReportModel
) {
    // Read during composition because the DLQI getters below need a Context.
    val context = LocalContext.current
    // The top padding comes before the white background, so it leaves an unpainted gap above the
    // card. The second padding insets the text inside the card.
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
        ReportCellInfoView(R.string.report_details_report_start_date, model.formattedStartDate)
        ReportCellInfoView(R.string.report_details_report_end_date, model.formattedEndDate)
        ReportCellInfoView(R.string.report_details_report_total_entries, model.numberOfEntries.toString())
        ReportCellInfoView(R.string.report_details_report_days_with_one_entry, model.formattedPercentageDaysWithAtLeastOneEntry)
        ReportCellInfoView(R.string.report_details_report_days_with_reported_flare, model.formattedPercentageDaysWithReportedFlare)
        ReportCellInfoView(R.string.report_details_report_days_with_reported_pain, model.formattedPercentageDaysWithReportedPain)
        ReportCellInfoView(R.string.report_details_report_average_pain_level, model.formattedAveragePainLevel)
        ReportCellInfoView(R.string.report_details_report_average_dlqi_score, model.getFormattedAverageDLQIScore(context))
        ReportCellInfoView(R.string.report_details_report_most_recent_dlqi_score, model.getFormattedMostRecentDLQIScore(context), false)
        PapayaWaterMark()
    }
}

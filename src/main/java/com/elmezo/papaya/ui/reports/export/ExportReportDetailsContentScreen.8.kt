package com.elmezo.papaya.ui.reports.export

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyTabModel
import com.elmezo.papaya.ui.custom.PapayaChart
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins

// Pain and flare severity section of the export report details, with a period picker
// that drives the chart shown below it.
@Composable
private fun ReportPainAndFlareSeverity(model: ReportModel) {
    // The period starts as Daily and survives recomposition. It resets whenever this section
    // leaves the composition.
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
        ReportDatePicker(
            Modifier.padding(top = 24.dp),
            dateTabState,
            {
                // Writing the state recomposes the section, so the chart data is fetched again for
                // the newly chosen period.
                dateTabState.value = it
            })

        // The chart and its legend appear only when both pain and flare severity are present. If
        // either is null, the section shows just the headings, the period picker and the
        // watermark.
        if (model.painSeverity != null && model.flareSeverity != null) {
            // All four series are read from the same selected period, so dates, severities and
            // trigger frequencies stay aligned with each other.
            PapayaChart(
                model.getReportDatesForPickerItem(dateTabState.value),
                model.getPainSeverityChartValuesForPickerItem(dateTabState.value),
                model.getFlareSeverityChartValuesForPickerItem(dateTabState.value),
                model.getTriggerFrequenciesForPickerItem(dateTabState.value)
            )

            // Legend entries wrap onto further rows when the width is too narrow for all three.
            FlowRow(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                crossAxisAlignment = FlowCrossAxisAlignment.Center,
                crossAxisSpacing = 8.dp
            ) {
                ReportLabelColoredPoint(
                    Color.Red,
                    stringResource(R.string.report_details_chart_label_pain_severity)
                )
                ReportLabelColoredPoint(
                    Color.Magenta,
                    stringResource(R.string.report_details_chart_label_flare)
                )
                ReportLabelColoredPoint(
                    Color.Blue,
                    stringResource(R.string.report_details_chart_label_trigger_frequency)
                )
            }
        }

        // The watermark sits outside the null check, so it is always drawn.
        PapayaWaterMark()
    }
}

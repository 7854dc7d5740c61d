package com.elmezo.papaya.ui.reports.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyTabModel
import com.elmezo.papaya.ui.custom.PapayaChart
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.FlarePurple
import com.elmezo.papaya.ui.theme.PainRed
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.Rubik

@Composable
private fun ReportPainAndFlareSeverity(model: ReportModel) {
    // Nothing is shown unless both pain and flare severity data exist
    if (model.painSeverity == null || model.flareSeverity == null) return

    // Picker selection, starting at Daily; remember keeps it across recompositions, and every
    // chart series below is read from it.
    val state = remember { mutableStateOf<ReportTriggerFrequencyTabModel>(ReportTriggerFrequencyTabModel.Daily) }

    // Padding order matters: the first 16dp sits outside the white rounded background as top
    // margin, the second 16dp is inner spacing.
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
        // Writing the choice back into state recomposes the chart for the new range.
        ReportDatePicker(
            modifier = Modifier.padding(top = 24.dp),
            state = state,
            onItemSelected = {
                state.value = it
            }
        )
        // All four series take the same state.value, so dates and values stay aligned to one
        // picker range.
        PapayaChart(
            dates = model.getReportDatesForPickerItem(state.value),
            painSeverityValues = model.getPainSeverityChartValuesForPickerItem(state.value),
            flareSeverityValues = model.getFlareSeverityChartValuesForPickerItem(state.value),
            triggerFrequencies = model.getTriggerFrequenciesForPickerItem(state.value)
        )
        // FlowRow wraps the legend entries onto further lines when the width runs out, with 8dp
        // between lines.
        FlowRow(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth(),
            crossAxisSpacing = 8.dp,
            crossAxisAlignment = FlowCrossAxisAlignment.Center
        ) {
            PainOrFlareTrendItem(
                color = PainRed,
                sideTitle = stringResource(id = R.string.report_details_label_pain)
            )
            // Transparent, so it only spaces the legend entries without drawing a line.
            PappayaDivider(
                color = Color.Transparent,
                height = 4.dp
            )
            PainOrFlareTrendItem(
                color = FlarePurple,
                sideTitle = stringResource(id = R.string.report_details_label_flare)
            )
            PappayaDivider(
                color = Color.Transparent,
                height = 4.dp
            )
            // Padding comes before width, so the visible line is 1dp wide with 8dp free on each
            // side, 17dp in total.
            Divider(
                color = Color.LightGray,
                modifier = Modifier
                    .height(24.dp)
                    .padding(horizontal = 8.dp)
                    .width(1.dp)
            )
            // fillMaxWidth makes the disclaimer take a whole row, so FlowRow wraps it below the
            // legend.
            Text(
                text = stringResource(id = R.string.report_details_pain_flare_severity_disclaimer),
                modifier = Modifier.fillMaxWidth(),
                color = DarkGray,
                fontSize = 12.sp,
                fontFamily = Rubik,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Normal
            )
        }
    }
}

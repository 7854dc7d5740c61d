package com.elmezo.papaya.ui.reports.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.github.melnenia.charts.piechart.PieChart
import com.github.melnenia.charts.piechart.PieChartData
import com.github.melnenia.charts.piechart.renderer.SimpleSliceDrawer
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.ui.custom.PapayaDivider
import com.elmezo.papaya.ui.theme.ChartHeight
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.PieChartColors
import com.elmezo.papaya.ui.theme.Poppins

/**
 * Draws one symptoms card for a report. The flag picks the physical or emotional data and all
 * matching labels, so one composable serves both charts.
 */
@Composable
private fun ReportSymptomsChart(
    report: ReportModel,
    isPhysicalChart: Boolean
) {
    // Every later read uses this chosen chart, so the labels and the data always refer to the same
    // kind of symptoms.
    val symptomsChart = if (isPhysicalChart) report.physicalSymptomsChart else report.emotionalSymptomsChart

    // An empty symptom list renders nothing at all: no card, titles or empty chart. A selected
    // chart with no symptoms leaves no space on screen.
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

            // The percentage is passed as a format argument. The string resource must hold a
            // matching placeholder, or formatting fails at runtime.
            ContainerBubbleInfo(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(
                    if (isPhysicalChart) R.string.report_details_physical_symptoms_info else R.string.report_details_emotional_symptoms_info,
                    symptomsChart.percentageDaysWithSymptoms
                )
            )

            // Both dates come already formatted from the report, so this only places them into the
            // range text.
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

            // Slices follow the order of symptoms, and colors wrap with the modulo. With five
            // colors, index 5 reuses color 0, so a long list repeats colors instead of going out
            // of bounds.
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

            // Colors are picked by the same index rule as the pie slices, so each row's swatch
            // matches its slice. Keep both lookups in step if one changes. Every row except the
            // last gets a divider.
            symptomsChart.symptoms.forEachIndexed { index, item ->
                ReportChartSymptomNameAndFrequency(
                    color = PieChartColors[index % PieChartColors.size],
                    model = item,
                    totalCount = symptomsChart.totalSymptomsCount,
                    showDivider = index != symptomsChart.symptoms.lastIndex
                )
            }
        }
    }
}

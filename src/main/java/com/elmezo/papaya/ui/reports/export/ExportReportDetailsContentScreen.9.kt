package com.elmezo.papaya.ui.reports.export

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

// Symptoms chart card of the export report details: a titled card with a pie
// chart, a frequency table and an empty-state fallback.
@Composable
private fun ReportSymptomsChart(model: ReportModel, isPhysicalChart: Boolean) {
    // Despite its name, this holds the emotional chart when isPhysicalChart is false, and every
    // title, info text and table below follows the same flag.
    val physicalSymptomsChart =
        if (isPhysicalChart) model.physicalSymptomsChart else model.emotionalSymptomsChart

    // Modifier order matters here: the first padding is an outer margin outside the white rounded
    // background, and the second is inner spacing within it.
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
        // percentageDaysWithSymptoms fills the format argument of whichever info string the flag
        // selects.
        ContainerBubbleInfo(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .align(Alignment.CenterHorizontally),
            text = stringResource(
                id = if (isPhysicalChart) R.string.report_details_physical_symptoms_info else R.string.report_details_emotional_symptoms_info,
                physicalSymptomsChart.percentageDaysWithSymptoms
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

        // An empty symptom list shows EmptyChartView instead of both the pie chart and the
        // frequency table.
        if (physicalSymptomsChart.symptoms.isEmpty()) {
            EmptyChartView()
        } else {
            // Slice colours cycle through the palette by index modulo its size, so with five
            // colours the sixth symptom reuses the first colour. Each slice's value is the
            // symptom's share of totalSymptomsCount.
            PieChart(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(ChartHeight),
                pieChartData = PieChartData(physicalSymptomsChart.symptoms.mapIndexed { index, it ->
                    PieChartData.Slice(
                        value = it.percentageFrom(physicalSymptomsChart.totalSymptomsCount),
                        color = PieChartColors[index % PieChartColors.size]
                    )
                }),
                sliceDrawer = SimpleSliceDrawer(100f)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) makes the symptom header take the remaining width, which pushes the
                // frequency header to the right edge.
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
            // This uses the same index-modulo colour as the pie slices, so each row matches its
            // slice. The last argument is false only for the final symptom.
            physicalSymptomsChart.symptoms.forEachIndexed { index, model ->
                ReportChartSymptomNameAndFrequency(
                    PieChartColors[index % PieChartColors.size],
                    model,
                    physicalSymptomsChart.totalSymptomsCount,
                    index != physicalSymptomsChart.symptoms.lastIndex
                )
            }
        }

        // The watermark sits outside the if, so it is drawn whether or not there is chart data.
        PapayaWaterMark()
    }
}

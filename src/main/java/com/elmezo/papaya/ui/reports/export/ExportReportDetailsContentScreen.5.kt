package com.elmezo.papaya.ui.reports.export

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyTabModel
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.DarkPurple
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.Purple
import com.elmezo.papaya.util.toTriggerFrequencyDateFormat

import java.time.LocalDate

@Composable
private fun ReportTriggerFrequency(
    startDate: LocalDate,
    endDate: LocalDate,
    triggerFrequencies: List<ReportTriggerFrequencyModel>
) {
    // remember keeps the selected tab across recompositions, and changing it recomposes this
    // function, which rebuilds reportDates for the new step.
    val pickerItems = remember { mutableStateOf<ReportTriggerFrequencyTabModel>(ReportTriggerFrequencyTabModel.Daily) }
    // Takes every numberOfDays-th epoch day from startDate to endDate, inclusive. With a step of 7
    // over days 0..20 it gives 0, 7 and 14. If startDate is after endDate the range is empty and
    // no bars are drawn. numberOfDays must not be zero, because % by zero throws.
    val reportDates = mutableListOf<Long>()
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
        ReportDatePicker(
            Modifier.padding(top = 8.dp),
            pickerItems
        ) { selected ->
            pickerItems.value = selected
        }
        // Each trigger gets its own name chip and bar chart. An empty list leaves only the header
        // and the picker.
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
            Column(
                Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
            ) {
                Row {
                    reportDates.forEach { date ->
                        val highlightDate = doesReportDateContainTriggerDates(
                            date,
                            it.dates,
                            pickerItems.value
                        )
                        // Each bar takes 8dp of width plus 8dp of end padding, so 16dp in all. The
                        // label offsets below depend on this.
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
                Box(Modifier.padding(top = 2.dp)) {
                    // Only every fourth bar is labelled. The Box stacks the labels, so each one is
                    // offset 16dp per bar to line up; index 4 sits at 64dp.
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

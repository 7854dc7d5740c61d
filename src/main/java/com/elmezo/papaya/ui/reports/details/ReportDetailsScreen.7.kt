package com.elmezo.papaya.ui.reports.details

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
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

// Trigger frequency section: a card with a day picker and, per trigger, a label and a
// horizontally scrollable strip of day bars with date labels below.
@Composable
private fun ReportTriggerFrequency(
    startDate: LocalDate,
    endDate: LocalDate,
    triggerFrequencies: List<ReportTriggerFrequencyModel>
) {
    // The selection is remembered across recompositions. The list of dates below is recomputed
    // from it on each pass.
    val selectedItem = remember { mutableStateOf<ReportTriggerFrequencyTabModel>(ReportTriggerFrequencyTabModel.Daily) }

    // Keep every n-th day of the range, n being the selected tab's number of days
    val datesInUiUnit = ((startDate.toEpochDay()..endDate.toEpochDay()).mapIndexed { index, item ->

        if (index % selectedItem.value.numberOfDays == 0) {
            // Items are epoch-day numbers, not LocalDate. With a 10-day range and a 7-day tab,
            // only indices 0 and 7 are kept, i.e. start and start + 7. An end date before the
            // start date gives an empty list and no bars.
            item
        } else {
            null
        }
    }).filterNotNull()

    // With no triggers the whole card, picker included, is left out.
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

            // remember(selectedItem) keeps the same lambda instance while the state object is
            // unchanged.
            ReportDatePicker(
                modifier = Modifier.padding(top = 8.dp),
                state = selectedItem,
                onSelect = remember(selectedItem) {
                    { selectedItem.value = it }
                }
            )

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

                // Each trigger gets its own scroll state, so strips scroll separately. Bars and
                // labels share one scroll.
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

                    Box(
                        modifier = Modifier.padding(top = 2.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Labels are stacked in one Box and placed only by offset. Offsets don't
                        // add to the Box's size, so the scroll width comes from the bar row above.
                        datesInUiUnit.forEachIndexed { index, item ->
                            if (index % 4 == 0) {
                                // Each bar slot is 16dp wide (8dp bar plus 8dp end padding), so
                                // offsetting by 16dp × index puts a label under its bar. Only
                                // every 4th slot gets a label, 64dp apart; index 8 starts at
                                // 128dp.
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

package com.elmezo.papaya.ui.reports.export

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyTabModel
import com.elmezo.papaya.ui.custom.PapayaDivider
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins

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
            // Weight gives the left text all width the right text leaves, so a long label wraps
            // instead of pushing the right text off the row.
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
 * True only when some trigger date equals, to the millisecond, a value in the set built from date;
 * an empty list always gives false.
 */
private fun doesReportDateContainTriggerDates(
    date: Long,
    triggerDates: List<Long>,
    pickerItem: ReportTriggerFrequencyTabModel,
): Boolean {
    val reportDateMillis = pickerItem.setOfDatesFromDate(date)
    // Matching is exact Long equality, so trigger dates must be in the same form
    // setOfDatesFromDate returns; toSet drops duplicates.
    val commonMillis = reportDateMillis.intersect(triggerDates.toSet())
    return commonMillis.isNotEmpty()
}

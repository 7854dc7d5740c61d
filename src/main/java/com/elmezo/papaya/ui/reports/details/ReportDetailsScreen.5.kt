package com.elmezo.papaya.ui.reports.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.PapayaDivider
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins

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
            // weight(1f) lets the label fill the leftover width, pushing the value to the end of
            // the row at its natural width.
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

        if (showDivider) {
            PapayaDivider(modifier = Modifier.padding(top = 12.dp))
        }
    }
}

@Composable
private fun ReportTreatmentsInfo(treatmentsList: List<String>) {
    // An empty list draws nothing at all, not even the header card.
    if (treatmentsList.isNotEmpty()) {
        // Extract unique treatments names and then depending on the amount of occurrences, show the treatments and the duration
        val treatmentCounts = treatmentsList.groupingBy { it }.eachCount().toList()
            .sortedByDescending { (_, count) -> count }
        // The outer top padding comes before background, so it stays outside the white rounded
        // card, while the inner 16dp padding lies inside it.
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
            // Each name appears once, most frequent first; sortedByDescending is stable, so equal
            // counts keep first-seen order. For example, ["A", "B", "A"] gives ("A", 2) then ("B",
            // 1). The count is passed as the format argument of the duration string. The last row
            // skips its divider so the card doesn't end with a line.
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

package com.elmezo.papaya.ui.reports.export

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

/**
 * Shows a label on the left and a value on the right, with an optional divider below.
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
            // weight(1f) gives the label all leftover width, so the value stays at the right edge
            // and a long label wraps instead of pushing it out.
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
        if (showDivider) {
            PapayaDivider(modifier = Modifier.padding(top = 12.dp))
        }
    }
}

@Composable
private fun ReportTreatmentsInfo(treatmentsList: List<String>) {
    // The padding before background is an outer margin; the padding after it is inner spacing on
    // the white card. Swapping them changes the layout.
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
        // With an empty list only the heading and the watermark are shown.
        if (treatmentsList.isNotEmpty()) {
            // Count each treatment and list the most frequent first
            val dataMap = treatmentsList.groupingBy { it }.eachCount().toList()
                .sortedByDescending { it.second }
            // For example, [A, B, A] gives (A, 2) then (B, 1). The sort is stable, so tied counts
            // keep the map's order. Only the last row has no divider.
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

        PapayaWaterMark()
    }
}

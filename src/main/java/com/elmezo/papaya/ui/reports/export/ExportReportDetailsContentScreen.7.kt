package com.elmezo.papaya.ui.reports.export

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyTabModel
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.LightGrayPhoto
import com.elmezo.papaya.ui.theme.Poppins

/**
 * Selection only changes when the caller updates selectedPickerItem. Taps just report the chosen
 * tab through onPickerItemSelected.
 */
@Composable
private fun ReportDatePicker(
    modifier: Modifier,
    selectedPickerItem: State<ReportTriggerFrequencyTabModel>,
    onPickerItemSelected: (ReportTriggerFrequencyTabModel) -> Unit,
) {
    // Background is applied before the 2dp padding, so the rounded gray track shows as a border
    // around the segments.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LightGrayPhoto, RoundedCornerShape(8.dp))
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The half-dp end padding on the first two segments leaves a hairline gap between
        // neighbours, and weight(1f) gives each segment an equal third of the row.
        TriggerFrequencyPickerItem(
            modifier = Modifier
                .padding(end = (0.5).dp)
                .weight(1f),
            titleRes = R.string.treatment_frequency_name_daily,
            selected = selectedPickerItem.value.isDaily,
            onClick = { onPickerItemSelected(ReportTriggerFrequencyTabModel.Daily) },
        )

        TriggerFrequencyPickerItem(
            modifier = Modifier
                .padding(end = (0.5).dp)
                .weight(1f),
            titleRes = R.string.treatment_frequency_name_weekly,
            selected = selectedPickerItem.value.isWeekly,
            onClick = { onPickerItemSelected(ReportTriggerFrequencyTabModel.Weekly) },
        )

        // The last segment has no end padding and sets showDivider to false, so no trailing gap or
        // divider follows it.
        TriggerFrequencyPickerItem(
            modifier = Modifier.weight(1f),
            titleRes = R.string.treatment_frequency_name_monthly,
            selected = selectedPickerItem.value.isMonthly,
            showDivider = false,
            onClick = { onPickerItemSelected(ReportTriggerFrequencyTabModel.Monthly) },
        )
    }
}

@Composable
private fun PainFlareSeverityLegendView(
    legendColor: Color,
    legendText: String
) {
    Row(
        modifier = Modifier.padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clip comes before background so the 12dp square is filled as a circle; putting
        // background first would paint a square dot.
        Spacer(modifier = Modifier
            .size(12.dp)
            .clip(CircleShape)
            .background(legendColor)
        )
        Text(
            text = legendText,
            modifier = Modifier.padding(horizontal= 8.dp, vertical = 0.dp),
            color = DarkGray.copy(alpha = 0.70f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins
        )
    }
}

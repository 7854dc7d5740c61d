package com.elmezo.papaya.ui.reports.details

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

// Three-way daily / weekly / monthly selector; each item reports its tab model when clicked.
@Composable
private fun ReportDatePicker(
    modifier: Modifier,
    selectedPickerItem: State<ReportTriggerFrequencyTabModel>,
    onPickerItemSelected: (ReportTriggerFrequencyTabModel) -> Unit
) {
    // The 2 dp padding lets the rounded gray background show as a frame around the items.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LightGrayPhoto, RoundedCornerShape(8.dp))
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The three equal weights split the row into equal thirds, and the 0.5 dp end padding
        // leaves a thin gap between neighbours.
        TriggerFrequencyPickerItem(
            Modifier
                .padding(end = 0.5.dp)
                .weight(1f),
            R.string.treatment_frequency_name_daily,
            selectedPickerItem.value.isDaily()
        ) {
            onPickerItemSelected(ReportTriggerFrequencyTabModel.Daily)
        }
        TriggerFrequencyPickerItem(
            Modifier
                .padding(end = 0.5.dp)
                .weight(1f),
            R.string.treatment_frequency_name_weekly,
            selectedPickerItem.value.isWeekly()
        ) {
            onPickerItemSelected(ReportTriggerFrequencyTabModel.Weekly)
        }
        // As the last item, it has no end padding, so no gap is left against the container's edge.
        TriggerFrequencyPickerItem(
            Modifier.weight(1f),
            R.string.treatment_frequency_name_monthly,
            selectedPickerItem.value.isMonthly(),
            false
        ) {
            onPickerItemSelected(ReportTriggerFrequencyTabModel.Monthly)
        }
    }
}

@Composable
private fun PainFlareSeverityLegendView(
    legendColor: Color,
    legendText: String
) {
    // The end padding keeps legend entries apart when several sit in one row.
    Row(
        modifier = Modifier
            .padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clip must come before background, or the 12 dp square is filled and the dot is not
        // round.
        Spacer(
            modifier = Modifier
                .size(12.dp)
                .clip(shape = CircleShape)
                .background(color = legendColor)
        )
        Text(
            modifier = Modifier.padding(horizontal = 8.dp),
            text = legendText,
            color = DarkGray.copy(alpha = 0.7f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins
        )
    }
}

package com.elmezo.papaya.ui.reports.export

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.report.ReportTriggerCorrelationsModel
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.LightGray2
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.UltraLightGray
import kotlin.math.roundToInt

@Composable
private fun TriggerFrequencyPickerItem(modifier: Modifier, textRes: Int, isSelected: Boolean, showDivider: Boolean = true, onItemClicked: () -> Unit) {
    // The highlight is added before clickable, so it fills the same area as the tap target. The
    // caller's modifier is always kept as the base.
    val currentModifier = if (isSelected) modifier.background(color = LightGray2, shape = RoundedCornerShape(6.dp)) else modifier
    Text(
        text = stringResource(id = textRes),
        // No ripple: the selected background marks the choice
        modifier = currentModifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) {
            onItemClicked()
        },
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
        fontFamily = Poppins,
        fontWeight = FontWeight.Medium
    )
    // The separator is a thin vertical bar, 0.75dp wide and 20dp tall, placed after the text.
    if (showDivider) {
        Spacer(modifier = Modifier
            .width(0.75.dp)
            .height(20.dp)
            .background(
                color = UltraLightGray
            ))
    }
}
@Composable
private fun ReportTriggerCorrelations(triggerCorrelations: List<ReportTriggerCorrelationsModel>) {
    // The first padding sits outside the white background as a top margin. The second padding
    // insets the content inside the rounded card.
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.report_details_label_trigger_correlations),
            color = Color.Black,
            fontSize = 16.sp,
            fontFamily = Poppins,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.report_details_trigger_correlations_title),
            fontFamily = Poppins,
            fontWeight = FontWeight.Normal,
            color = DarkGray,
            fontSize = 16.sp
        )
        ContainerBubbleInfo(
            Modifier.padding(vertical = 16.dp),
            stringResource(id = R.string.report_details_trigger_correlations_info)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The weight makes this label take all free width, pushing the correlation header to
            // the row's end.
            Text(
                text = stringResource(id = R.string.report_details_trigger_correlations_possible_trigger),
                fontSize = 14.sp,
                color = DarkGray,
                fontFamily = Poppins,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
            )
            Text(
                text = stringResource(id = R.string.report_details_trigger_correlations_correlation),
                fontSize = 14.sp,
                color = DarkGray,
                fontFamily = Poppins,
                fontWeight = FontWeight.Bold,
            )
        }
        com.elmezo.papaya.ui.custom.PapayaDivider(
            modifier = Modifier.padding(
                top = 8.dp
            )
        )
        // Each ratio is scaled to a whole percent, e.g. 0.456 becomes "46%". Every row but the
        // last gets a divider. An empty list shows only the header and watermark.
        triggerCorrelations.forEachIndexed { index, correlationsModel ->
            TriggerCorrelationCellInfoView(
                correlationsModel.triggerName,
                "${(correlationsModel.ratio * 100).roundToInt()}%",
                index != triggerCorrelations.lastIndex,
            )
        }
        // The watermark sits inside the card, below the last row.
        PapayaWaterMark()
    }
}

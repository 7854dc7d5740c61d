package com.elmezo.papaya.ui.reports.details

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import com.elmezo.papaya.ui.custom.PapayaDivider
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.LightGray2
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.UltraLightGray
import kotlin.math.roundToInt

/**
 * This emits the label and an optional vertical divider as siblings, so it relies on the caller's
 * Row to lay them out side by side.
 */
@Composable
private fun TriggerFrequencyPickerItem(
    modifier: Modifier,
    @StringRes textRes: Int,
    isSelected: Boolean,
    showDivider: Boolean = true,
    onItemClicked: () -> Unit
) {
    // With indication set to null, a tap shows no ripple. The selected background is the only
    // visual feedback.
    Text(
        text = stringResource(textRes),
        modifier = modifier
            .then(
                if (isSelected) {
                    // When not selected, the empty Modifier leaves the chain unchanged.
                    Modifier.background(LightGray2, shape = RoundedCornerShape(6.dp))
                } else Modifier
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onItemClicked
            ),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Poppins,
        textAlign = TextAlign.Center
    )

    // The divider is drawn after the label. Pass false for the last item so no divider trails it.
    if (showDivider) {
        Spacer(
            modifier = Modifier
                .height(20.dp)
                .width(0.75.dp)
                .background(UltraLightGray)
        )
    }
}

@Composable
private fun ReportTriggerCorrelations(triggerCorrelations: List<ReportTriggerCorrelationsModel>) {
    // An empty list renders nothing at all, including the heading and column headers.
    if (triggerCorrelations.isNotEmpty()) {
        // Padding before the background acts as an outer top margin. Padding after it insets the
        // content inside the white card.
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .background(Color.White, shape = RoundedCornerShape(8.dp))
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.report_details_label_trigger_correlations),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.report_details_trigger_correlations_title),
                color = DarkGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
            ContainerBubbleInfo(
                modifier = Modifier.padding(vertical = 16.dp),
                text = stringResource(R.string.report_details_trigger_correlations_info)
            )
            // weight(1f) lets the trigger-name column take the leftover width. The correlation
            // column only takes as much as its text needs.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    text = stringResource(R.string.report_details_trigger_correlations_possible_trigger),
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Poppins
                )
                Text(
                    text = stringResource(R.string.report_details_trigger_correlations_correlation),
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Poppins
                )
            }
            PapayaDivider(modifier = Modifier.padding(top = 8.dp))
            // Each ratio is treated as a fraction and shown as a rounded percentage, so 0.456
            // becomes "46%". A NaN ratio would make roundToInt throw. The divider is left off only
            // the last row.
            triggerCorrelations.forEachIndexed { index, triggerCorrelation ->
                TriggerCorrelationCellInfoView(
                    triggerName = triggerCorrelation.triggerName,
                    ratioText = "${(triggerCorrelation.ratio * 100).roundToInt()}%",
                    showDivider = index != triggerCorrelations.size - 1
                )
            }
        }
    }
}

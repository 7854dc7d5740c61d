package com.elmezo.papaya.ui.reports.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyTabModel
import com.elmezo.papaya.ui.custom.PapayaDivider
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins

// Two-column info cell used for trigger correlations, with an optional divider below.
@Composable
private fun TriggerCorrelationCellInfoView(
        leftText: String,
        rightText: String,
        showDivider: Boolean = true) {
    Column(
            Modifier.padding(top = 8.dp), Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight makes the left text take the leftover width, so the right text keeps its
            // full size and only the left one wraps.
            Text(
                    text = leftText,
                    modifier = Modifier
                            .weight(1f)
                            .padding(end = 8.dp),
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins
            )
            Text(
                    text = rightText,
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins
            )
        }
        // Callers pass false to leave the divider off, such as for the last cell.
        if (showDivider) {
            PapayaDivider(Modifier.padding(top = 12.dp))
        }
    }
}

/**
 * True when at least one trigger date is among the dates the picker item derives from the report
 * date. Matching is exact Long equality, and an empty trigger list always gives false.
 */
private fun doesReportDateContainTriggerDates(
        date: Long,
        triggerDates: List<Long>,
        pickerItem: ReportTriggerFrequencyTabModel
) = pickerItem.setOfDatesFromDate(date).intersect(triggerDates.toSet()).isNotEmpty()

/**
 * Returns the current value, which can be null.
 */
private fun `ReportDetailsScreen$lambda$0`(`reportModel$delegate`: State<ReportModel?>) = `reportModel$delegate`.value

private fun `ExportReportDetailsScreen$lambda$5`(state: State<ProfileModel?>) = state.value

private fun `ReportProfileInfo$lambda$8`(profileState: State<ProfileModel?>) = profileState.value

package com.elmezo.papaya.ui.reports.export

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.ChartGreen
import com.elmezo.papaya.ui.theme.PinkSymptom
import com.elmezo.papaya.ui.theme.PurpleRegister

/**
 * The legend lambda is kept as one shared instance so every composition reuses it. Entries render
 * in order flare, pain, triggers; triggers use PurpleRegister at 30% alpha.
 */
public object ComposableSingletonsExportReportDetailsContentScreen {
  // Legend entries shown beside the pain/flare severity chart.
  internal val `lambda-1`: @Composable () -> Unit = {
    PainFlareSeverityLegendView(
      legendColor = PinkSymptom,
      legendText = stringResource(R.string.report_details_pain_flare_severity_legend_flare),
    )
    PainFlareSeverityLegendView(
      legendColor = ChartGreen,
      legendText = stringResource(R.string.report_details_pain_flare_severity_legend_pain),
    )
    PainFlareSeverityLegendView(
      legendColor = PurpleRegister.copy(alpha = 0.3f),
      legendText = stringResource(R.string.report_details_pain_flare_severity_legend_triggers),
    )
  }
}

package com.elmezo.papaya.ui.reports.export

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.chartGreen
import com.elmezo.papaya.ui.theme.pinkSymptom
import com.elmezo.papaya.ui.theme.purpleRegister

/**
 * The legend lambda is kept as one shared instance so every composition reuses it. Entries render
 * in order flare, pain, triggers; triggers use purpleRegister at 30% alpha.
 */
public object `ComposableSingletons$ExportReportDetailsContentScreenKt` {
  // Legend entries shown beside the pain/flare severity chart.
  internal val `lambda-1`: @Composable () -> Unit = {
    PainFlareSeverityLegendView(
      color = pinkSymptom,
      text = stringResource(R.string.report_details_pain_flare_severity_legend_flare),
    )
    PainFlareSeverityLegendView(
      color = chartGreen,
      text = stringResource(R.string.report_details_pain_flare_severity_legend_pain),
    )
    PainFlareSeverityLegendView(
      color = purpleRegister.copy(alpha = 0.3f),
      text = stringResource(R.string.report_details_pain_flare_severity_legend_triggers),
    )
  }
}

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
public object `ComposableSingletons$ExportReportDetailsContentScreenKt` {
  // Legend entries shown beside the pain/flare severity chart.
  internal val `lambda-1`: @Composable () -> Unit = {
    PainFlareSeverityLegendView(
      color = PinkSymptom,
      text = stringResource(R.string.report_details_pain_flare_severity_legend_flare),
    )
    PainFlareSeverityLegendView(
      color = ChartGreen,
      text = stringResource(R.string.report_details_pain_flare_severity_legend_pain),
    )
    PainFlareSeverityLegendView(
      color = PurpleRegister.copy(alpha = 0.3f),
      text = stringResource(R.string.report_details_pain_flare_severity_legend_triggers),
    )
  }
}

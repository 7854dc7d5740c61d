package com.elmezo.papaya.ui.reports.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.chartGreen
import com.elmezo.papaya.ui.theme.pinkSymptom
import com.elmezo.papaya.ui.theme.purpleRegister

object ComposableSingletons {
    @Suppress("MemberVisibilityCanBePrivate")
    object ReportDetailsScreenKt {
        /**
         * Three legend entries in fixed order: flare, pain, triggers. The triggers swatch is
         * purpleRegister at 30% opacity, not the solid colour.
         */
        val lambda1: @Composable () -> Unit =
            @Composable {
                PainFlareSeverityLegendView(pinkSymptom, stringResource(R.string.report_details_pain_flare_severity_legend_flare))
                PainFlareSeverityLegendView(chartGreen, stringResource(R.string.report_details_pain_flare_severity_legend_pain))
                PainFlareSeverityLegendView(purpleRegister.copy(alpha = 0.3f), stringResource(R.string.report_details_pain_flare_severity_legend_triggers))
            }
    }
}

/*
 * Holds one shared composable lambda that draws the severity legend for the report details screen,
 * so each composition reuses the same instance instead of building a new lambda.
 */
package com.elmezo.papaya.ui.reports.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.ChartGreen
import com.elmezo.papaya.ui.theme.PinkSymptom
import com.elmezo.papaya.ui.theme.PurpleRegister

object ComposableSingletons {
    @Suppress("MemberVisibilityCanBePrivate")
    object ReportDetailsScreen {
        /**
         * Three legend entries in fixed order: flare, pain, triggers. The triggers swatch is
         * PurpleRegister at 30% opacity, not the solid colour.
         */
        val painFlareSeverityLegend: @Composable () -> Unit =
            @Composable {
                // Each entry pairs a swatch colour with a localized label from stringResource, so
                // this lambda can run only inside composition.
                PainFlareSeverityLegendView(PinkSymptom, stringResource(R.string.report_details_pain_flare_severity_legend_flare))
                PainFlareSeverityLegendView(ChartGreen, stringResource(R.string.report_details_pain_flare_severity_legend_pain))
                PainFlareSeverityLegendView(PurpleRegister.copy(alpha = 0.3f), stringResource(R.string.report_details_pain_flare_severity_legend_triggers))
            }
    }
}

/*
 * A no-argument click handler that sends the given NavController to one report's details route.
 */
package com.elmezo.papaya.ui.reports

import androidx.navigation.NavController
import com.elmezo.papaya.data.entity.ReportModel

/** Click navigation into report details screen. */
internal class ReportDetailsNavigation(
    private val navController: NavController,
    private val report: ReportModel
) : () -> Unit {
    override fun invoke() {
        // The route is built from report.id, so id 42 gives reportDetails/42.
        navController.navigate("reportDetails/${report.id}")
    }
}

/*
 * Binds the context and captured picture to the view model's report export as a no-argument
 * action.
 */
package com.elmezo.papaya.ui.reports.details

import android.content.Context
import android.graphics.Picture

class ExportReportAction(
    private val viewModel: ReportDetailsViewModel,
    private val context: Context,
    private val picture: Picture
) : () -> Unit {
    override fun invoke() {
        viewModel.exportReport(context, picture)
    }
}

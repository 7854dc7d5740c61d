/*
 * For each non-null report URI, opens a share chooser that offers it as a PDF, logs the export,
 * then tries to delete the file; a null emission does nothing.
 */
package com.elmezo.papaya.ui.reports.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elmezo.papaya.util.ComposeFileProvider
import kotlinx.coroutines.flow.FlowCollector

class ShareReportFileCollector(private val context: Context, private val viewModel: ReportDetailsViewModel) : FlowCollector<Uri?> {
    override suspend fun emit(uri: Uri?) {
        if (uri != null) {
            shareFile(context, uri)
            viewModel.logReportExportedEvent()
            ComposeFileProvider.tryToDeleteFileFromUri(context, uri)
        }
    }

    private fun shareFile(context: Context, uri: Uri?) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
        sharingIntent.type = "application/pdf"
        // The read grant lets the receiving app open the content URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A null title leaves the chooser with the system's default title.
        context.startActivity(Intent.createChooser(sharingIntent, null))
    }
}

/*
 * Shares the zip file behind each non-null uri that a flow emits, through the system chooser, as
 * an ACTION_SEND intent of type application/zip.
 */
package com.elmezo.papaya.ui.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

internal class ZipFileUriCollector(private val context: Context) : FlowCollector<Uri?> {
    override suspend fun emit(value: Uri?) {
        // A null uri is the cleared state after an export and shares nothing.
        if (value != null) {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.putExtra(Intent.EXTRA_STREAM, value)
            sharingIntent.type = "application/zip"
            // Lets the app picked in the chooser read the uri's content.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(sharingIntent, null))
        }
    }
}

/*
 * Binds one photo URI to the delete callback so it can serve as a no-argument handler.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import android.net.Uri

internal class PhotoDeleteAction(
    private val onPhotoDeleted: (Uri) -> Unit,
    private val photo: Uri
) : () -> Unit {
    override fun invoke() {
        onPhotoDeleted(photo)
    }
}

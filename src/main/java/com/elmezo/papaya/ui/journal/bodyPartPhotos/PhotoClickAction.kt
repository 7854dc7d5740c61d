/*
 * Binds one photo URI to the click callback so it can serve as a no-argument handler.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import android.net.Uri

internal class PhotoClickAction(
    private val onPhotoClicked: (Uri) -> Unit,
    private val photo: Uri
) : () -> Unit {
    override fun invoke() {
        onPhotoClicked(photo)
    }
}

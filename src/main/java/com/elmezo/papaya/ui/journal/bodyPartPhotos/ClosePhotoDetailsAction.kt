/*
 * Dismisses the photo details dialog by setting its visibility flag to false and clearing the
 * selected photo URI to null, both held in shared Compose state.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class ClosePhotoDetailsAction(
    private val showPhotoDetailsDialog: MutableState<Boolean>,
    private val photoDetails: MutableState<Uri?>
) : () -> Unit {
    override fun invoke() {
        showPhotoDetailsDialog.value = false
        photoDetails.value = null
    }
}

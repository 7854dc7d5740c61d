/*
 * Removes the photo shown in the details dialog through the view model, then hides the dialog and
 * clears the selection.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import android.net.Uri
import androidx.compose.runtime.MutableState

internal class RemovePhotoAction(
    private val viewModel: BodyPartPhotosDetailViewModel,
    private val photoDetails: MutableState<Uri?>,
    private val showPhotoDetailsDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A photo must be selected here, because a null value throws before any state is changed.
        viewModel.removePhotoClicked(photoDetails.value!!)
        showPhotoDetailsDialog.value = false
        photoDetails.value = null

    }

}

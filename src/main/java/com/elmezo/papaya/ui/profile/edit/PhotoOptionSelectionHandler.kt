/*
 * Dispatches a chosen photo option by where it sits in photoOptions. The first entry opens the
 * image picker for any image type, and the last clears the profile photo through the view model.
 * Any other entry creates a new file Uri and launches the camera with it.
 */
package com.elmezo.papaya.ui.profile.edit

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.elmezo.papaya.util.ComposeFileProvider

internal class PhotoOptionSelectionHandler(
    private val photoOptions: List<String>,
    private val imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val viewModel: EditProfileViewModel,
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val lastImageUri: MutableState<Uri?>
) : (String, Boolean) -> Unit {

    override operator fun invoke(option: String, hasProfilePhoto: Boolean) {

        // Options are matched by equality with the list's ends, so with a single-entry list the
        // picker branch wins, and an empty list makes first() throw.
        if (option == photoOptions.first())
            imagePicker.launch("image/*")
        else if (option == photoOptions.last())
            viewModel.updateProfilePhoto(null)
        else {
            // The Uri is written to the shared lastImageUri state as well as passed to the camera,
            // so other holders of that state can read the target file.
            lastImageUri.value = ComposeFileProvider.createUri(context)
            cameraLauncher.launch(lastImageUri.value!!)
        }
    }
}

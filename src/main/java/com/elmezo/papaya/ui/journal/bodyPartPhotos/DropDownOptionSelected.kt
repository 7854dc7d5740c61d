/*
 * Handles a choice from the photo source dropdown by hiding the menu, then sending the first
 * option to the gallery callback and any other to the camera callback; the selected flag is
 * ignored.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import androidx.compose.runtime.MutableState

internal class DropDownOptionSelected(
    private val showDropDown: MutableState<Boolean>,
    private val photoOptions: List<String>,
    private val onGalleryOptionChosen: () -> Unit,
    private val onPhotoOptionChosen: () -> Unit
) : (String, Boolean) -> Unit {
    override fun invoke(option: String, selected: Boolean) {
        // The menu is hidden before either callback runs, so it is already closed when the chosen
        // source starts.
        showDropDown.value = false

        // The first option opens the gallery, any other one the camera
        if (option == photoOptions.first())
            onGalleryOptionChosen()
        else
            onPhotoOptionChosen()
    }
}

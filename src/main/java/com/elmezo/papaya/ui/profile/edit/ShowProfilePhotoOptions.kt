/*
 * Invoking it sets the shared showProfilePhotoOptions state to true, and it never resets it to
 * false.
 */
package com.elmezo.papaya.ui.profile.edit

import androidx.compose.runtime.MutableState

internal class ShowProfilePhotoOptions(
    private val showProfilePhotoOptions: MutableState<Boolean>
) : () -> Unit {

    override operator fun invoke() {

        showProfilePhotoOptions.value = true
    }
}

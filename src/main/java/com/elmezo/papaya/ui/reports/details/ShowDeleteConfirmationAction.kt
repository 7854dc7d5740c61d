/*
 * Opens the delete confirmation dialog by setting the shared Compose state flag to true; it never
 * sets the flag back.
 */
package com.elmezo.papaya.ui.reports.details

import androidx.compose.runtime.MutableState

class ShowDeleteConfirmationAction(private val showDeleteConfirmationDialogValue: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDeleteConfirmationDialogValue.value = true
    }
}

package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.elmezo.papaya.R
import com.elmezo.papaya.util.annotatedStringResource

/**
 * Warns, while show is true, that leaving drops unsaved changes. Discard calls onDiscard; Cancel,
 * back and a tap outside call onDismiss. The caller hides the dialog.
 */
@Composable
fun UnsavedChangesDialog(
    show: State<Boolean>,
    onDiscard: () -> Unit,
    onDismiss: () -> Unit
) {
    GenericDialog(
        showDialog = show,
        title = R.string.dialog_title_unsaved_changes,
        message = annotatedStringResource(R.string.dialog_message_unsaved_changes),
        topButtonText = R.string.discard,
        topButtonAction = onDiscard,
        bottomButtonText = R.string.cancel,
        bottomButtonAction = onDismiss,
        onDismissRequest = onDismiss
    )
}

package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.elmezo.papaya.R
import com.elmezo.papaya.util.annotatedStringResource

/**
 * Tells, while show is true, that the birth date is below the app's age limit. Done, back and a
 * tap outside call onDismiss; the caller hides the dialog.
 */
@Composable
fun InvalidBirthDateDialog(
    show: State<Boolean>,
    onDismiss: () -> Unit
) {
    GenericDialog(
        showDialog = show,
        title = R.string.dialog_title_age_restriction,
        message = annotatedStringResource(R.string.dialog_message_age_restriction),
        topButtonText = R.string.done,
        topButtonAction = onDismiss,
        onDismissRequest = onDismiss
    )
}

/*
 * Specialises GenericDialog as a delete confirmation. The delete icon, tinted RedDelete, and the
 * Delete and Cancel labels are fixed, and the caller supplies the title and message resources. The
 * message resource is turned into an annotated string by annotatedStringResource before it is
 * shown.
 */
package com.elmezo.papaya.ui.custom

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.RedDelete
import com.elmezo.papaya.util.annotatedStringResource

/**
 * Asks before deleting, while show is true. Delete hides the dialog, then calls
 * onDelete; Cancel, back and a tap outside only hide it.
 */
@Composable
fun ConfirmDeletionDialog(
    show: MutableState<Boolean>,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    onDelete: () -> Unit
) {
    // GenericDialog reads the caller's show state, and every exit writes false to it. The delete
    // action clears show before calling onDelete, so if onDelete sets show back to true, the
    // dialog stays open instead of being closed after it.
    GenericDialog(
        showDialog = show,
        image = {
            Image(
                painter = painterResource(id = R.drawable.ic_delete),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                colorFilter = ColorFilter.tint(RedDelete)
            )
        },
        title = titleRes,
        message = annotatedStringResource(messageRes),
        topButtonText = R.string.delete,
        topButtonAction = {
            show.value = false
            onDelete()
        },
        bottomButtonText = R.string.cancel,
        bottomButtonAction = { show.value = false },
        onDismissRequest = { show.value = false }
    )
}

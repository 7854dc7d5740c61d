/*
 * Draws a modal card stacked top to bottom in one centred column, and composes nothing while the
 * caller's showDialog is false. The function only reads that State and never writes it, so each
 * button action and onDismissRequest has to clear it before the dialog goes away. The caller
 * supplies the title, message and button labels as resources or text, and passes optional slots
 * for an image and extra body content.
 */
package com.elmezo.papaya.ui.custom

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins

/**
 * A dialog shown while showDialog is true: an optional image, the title, the message, optional
 * body content, a filled top button and, when bottomButtonText is given, an outlined bottom
 * button. The buttons only call their actions; the caller hides the dialog. A cancelable dialog
 * also ends on a back press or a tap outside, which calls onDismissRequest.
 */
@Composable
fun GenericDialog(
    showDialog: State<Boolean>,
    image: (@Composable () -> Unit)? = null,
    @StringRes title: Int,
    message: AnnotatedString,
    textAlign: TextAlign = TextAlign.Center,
    bodyContent: (@Composable () -> Unit)? = null,
    @StringRes topButtonText: Int,
    topButtonAction: () -> Unit,
    @StringRes bottomButtonText: Int? = null,
    bottomButtonAction: () -> Unit = GenericDialogEmptyBottomButtonAction,
    onTextClicked: (AnnotatedString, Int) -> Unit = GenericDialogIgnoredMessageClick,
    onDismissRequest: () -> Unit = GenericDialogEmptyAction,
    cancelable: Boolean = true,
    showCloseButton: Boolean = false
) {
    // Returning before Dialog means no window exists while hidden, and reading showDialog.value
    // here makes a change to true recompose this function and open the dialog.
    if (!showDialog.value) return
    // Both dismiss flags follow cancelable, so with cancelable false a back press or an outside
    // tap does nothing.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = cancelable, dismissOnClickOutside = cancelable)
    ) {
        // The background comes before the padding, so the white rounded card covers the whole area
        // and the content sits 24dp inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The close icon does not depend on cancelable, so it still reaches onDismissRequest
            // when back and outside taps are disabled.
            if (showCloseButton) {
                // align(Alignment.End) moves only this icon to the right edge, away from the
                // column's centring, and its null contentDescription leaves it unlabelled for
                // accessibility.
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.End)
                        .size(24.dp)
                        .clickable(onClick = onDismissRequest)
                )
            }
            // When image is null nothing is drawn here, and the title's 16dp top padding then sits
            // directly under the card padding or the close icon.
            image?.invoke()
            // textAlign is shared with the message below, so the title and the message always line
            // up the same way.
            Text(
                text = stringResource(title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                color = DarkBlue,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins,
                textAlign = textAlign
            )
            // ClickableText reports each tap as a character offset, and the handler is built from
            // onTextClicked together with message, which matches the (AnnotatedString, Int) shape
            // of that callback.
            ClickableText(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                style = TextStyle(
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontFamily = Poppins,
                    textAlign = textAlign
                ),
                onClick = GenericDialogTextClick(onTextClicked, message)
            )
            // The body slot gets no spacing of its own, so any gap around it must come from the
            // content passed in.
            bodyContent?.invoke()
            // The top button is always drawn, and its handler is built from topButtonAction alone,
            // so hiding the dialog is left to that action.
            PapayaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                textRes = topButtonText,
                onClick = GenericDialogTopAction(topButtonAction)
            )
            // When bottomButtonText is null, which is the default, the button is left out and
            // bottomButtonAction cannot be reached even if one was passed.
            if (bottomButtonText != null) {
                // The 8dp gap, against 24dp above the top button, keeps the two buttons together
                // as one group.
                PapayaButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    textRes = bottomButtonText,
                    type = ButtonType.Outlined,
                    onClick = GenericDialogBottomAction(bottomButtonAction)
                )
            }
        }
    }
}

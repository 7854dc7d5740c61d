/*
 * Builds a screen's top bar from a Surface holding one Row. The Row pads itself below the
 * status-bar inset and then fixes 56dp for its content, so the bar grows by the inset height. If
 * shown, the back button gets its click handler from PapayaToolbarBackLambda, which receives the
 * remembered enabled flag, the callback and a coroutine scope tied to this composition.
 */
package com.elmezo.papaya.ui.custom

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.Poppins

/**
 * Top bar of a screen: an optional back button, the title, then the actions at the end. It draws
 * under the status bar and pads its content below it. A back tap is handled at most once a
 * second.
 */
@Composable
fun PapayaToolbar(
    @StringRes titleRes: Int,
    backgroundColor: Color = DarkBlue,
    textColor: Color = Color.White,
    backIconColor: Color = Color.White,
    elevation: Dp = 0.dp,
    cornerRadius: Dp = 0.dp,
    showBackButton: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
    onBackClick: () -> Unit = PapayaToolbarLambda
) {
    // Remembered so it survives recompositions and starts true. It is read only by the back
    // handler it is passed to.
    val isBackButtonEnabled = remember { mutableStateOf(true) }
    // This scope is cancelled when the toolbar leaves composition, so any work launched from the
    // back handler stops with it.
    val coroutineScope = rememberCoroutineScope()
    // With the defaults, cornerRadius 0.dp gives square corners and elevation 0.dp draws no
    // shadow.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = backgroundColor,
        elevation = elevation,
        shape = RoundedCornerShape(cornerRadius)
    ) {
        // The inset padding comes before height, so the 56dp applies below the status bar. For
        // example, a 24dp status bar makes the Row 80dp tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without a back button, the title gets 16dp of start padding instead, so it does not
            // touch the edge.
            if (showBackButton) {
                IconButton(
                    onClick = PapayaToolbarBackLambda(isBackButtonEnabled, onBackClick, coroutineScope)
                ) {
                    PapayaToolbarBackIcon(backIconColor)
                }
            }
            // weight(1f) gives the title whatever width the back button and actions leave. A long
            // title is cut to one line with an ellipsis.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = if (showBackButton) 0.dp else 16.dp, end = 8.dp),
                color = textColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The actions are laid out last, at the end of the row. They run in RowScope, so they
            // can use weight or alignment.
            actions()
        }
    }
}

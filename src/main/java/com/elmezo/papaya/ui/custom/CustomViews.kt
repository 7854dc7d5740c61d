/*
 * Draws a vertically scrolling, full-width column that holds one pill-shaped outlined button with
 * a centred label and icon, and reports each tap through onClickMenuActions. The data classes
 * below only carry default-filled text, an optional updated stamp and an edit-mode flag.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.FISlimMedium
import com.elmezo.papaya.ui.theme.XSlim

@Composable
fun CustomViews(
    customViewsAll: CustomViewsAll?,
    onClickMenuActions: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the column keeps its scroll offset across recompositions.
    val scrollState = rememberScrollState()
    Column(
        modifier
            .verticalScroll(scrollState)
            .fillMaxWidth()
            .padding(start = FISlimMedium, end = FISlimMedium)
    ) {
        // Read once here so the button's content colour follows the theme's primary colour.
        val colors = MaterialTheme.colors
        OutlinedButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onClickMenuActions.invoke() },
            shape = CircleShape,
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = colors.primary
            )
        ) {
            // The weight(1f) spacers at both ends share the leftover width equally, so the label
            // and icon stay centred as one group, with XSlim between them.
            Spacer(modifier = Modifier.weight(1f))
            // A long title is cut with an ellipsis, so the button never grows past one line.
            Text(
                text = stringResource(id = R.string.settings_btn_title),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.width(XSlim))
            Icon(
                painter = painterResource(id = R.drawable.ic_settings),
                contentDescription = null
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Preview
@Composable
fun CustomViewsPreview() {
    // The preview passes a default CustomViewsAll and a click handler that does nothing.
    CustomViews(CustomViewsAll(), onClickMenuActions = {
    })
}

/**
 * With no arguments, the nested defaults give topic "Hello" and expert "Expert Talk", both with
 * updated = null and edit mode off.
 */
data class CustomViewsAll(
    val heyWaddup: HeyWaddup = HeyWaddup(),
    val engLishLan: EngLishLan = EngLishLan()
)

data class HeyWaddup(
    val topic: String = "Hello",
    val updated: Long? = null,
    val isInEditMode: Boolean = false
)

data class EngLishLan(
    val expert: String = "Expert Talk",
    val updated: Long? = null,
    val isInEditMode: Boolean = false
)

/*
 * Lays out a labelled switch in one full-width Row. With the header visible, the label and
 * optional info icon sit at the start, and a weighted Spacer pushes the switch to the end. With
 * the header hidden, only the switch remains, centred. The switch is controlled: it shows the
 * checked argument and only reports flips, so the caller must pass the new value back for it to
 * move.
 */
package com.elmezo.papaya.ui.custom

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.LightGray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.ToggleGreen

/**
 * A switch with its label (the header, hidden when headerIsVisible is false) and, with
 * hasInfoIcon, an info icon after the label that calls onInfoClick. The switch shows checked and
 * reports a flip to onCheckedChange; it takes highlightedColor while on.
 */
@Composable
fun ToggleInfo(
    modifier: Modifier = Modifier,
    @StringRes label: Int,
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    highlightedColor: Color = ToggleGreen,
    hasInfoIcon: Boolean = false,
    onInfoClick: () -> Unit = ToggleInfoAction,
    headerIsVisible: Boolean = true
) {
    // Center only matters when the header is hidden. Otherwise the Spacer takes up the free width,
    // and Start has no visible effect.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = if (headerIsVisible) Arrangement.Start else Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (headerIsVisible) {
            // The label and the Spacer both have weight 1, so they split the width left after the
            // icon and switch. With fill = false, a short label keeps its natural width. A long
            // label is capped at half that width and wraps.
            Text(
                text = stringResource(label),
                modifier = Modifier.weight(1f, fill = false),
                color = DarkGray,
                fontSize = 16.sp,
                fontFamily = Poppins
            )
            if (hasInfoIcon) {
                // padding comes before size and clickable, so only the 20dp icon itself calls
                // onInfoClick. The 8dp gap from the label is not tappable.
                Image(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(20.dp)
                        .clickable(onClick = onInfoClick)
                )
            }
            // The Spacer takes the width the label leaves, which pushes the switch to the row's
            // end.
            Spacer(Modifier.weight(1f))
        }
        // Thumb and track share one colour in each state: highlightedColor when checked, LightGray
        // when not.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = highlightedColor,
                checkedTrackColor = highlightedColor,
                uncheckedThumbColor = LightGray,
                uncheckedTrackColor = LightGray
            )
        )
    }
}

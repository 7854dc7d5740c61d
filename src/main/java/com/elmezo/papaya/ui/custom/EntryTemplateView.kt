/*
 * Draws a bordered card with a bold title, a light message and a switch on the right. The switch
 * shows the current value of entryTemplate and only reports taps to onCheckedChange, so the caller
 * must update that state for the switch to move. While hasChanges is false the whole card is drawn
 * at half opacity and the switch is disabled.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.BlueTreatment
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.LightGray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.SlightWhite
import com.elmezo.papaya.ui.theme.UltraLightGray

@Composable
internal fun EntryTemplateView(modifier: Modifier = Modifier, entryTemplate: State<Boolean>, hasChanges: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The order of the modifiers matters: the 24dp vertical padding comes after the fixed 150dp
    // height, leaving 102dp for content. Alpha is applied before background and border, so the
    // dimming covers the whole card.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(150.dp)
            .padding(0.dp, 24.dp)
            .alpha(if (!hasChanges) .5f else 1f)
            .background(SlightWhite)
            .border(1.dp, UltraLightGray, RoundedCornerShape(10.dp))
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The 1f weight makes the text column take all the width the switch leaves over, which
            // keeps the switch at the far end of the row.
            Column(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.journal_entry_details_entry_template_title),
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Poppins,
                )

                Text(
                    text = stringResource(id = R.string.journal_entry_details_entry_template_message),
                    modifier = Modifier.padding(top = 8.dp),
                    color = DarkGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    fontFamily = Poppins,
                )
            }

            // Reading entryTemplate.value here recomposes the card when the state changes. The
            // lambda only forwards the new value, so the switch holds no state of its own.
            Switch(
                checked = entryTemplate.value,
                onCheckedChange = { onCheckedChange(it) },
                modifier = Modifier.padding(end = 4.dp),
                enabled = hasChanges,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = BlueTreatment,
                    uncheckedThumbColor = LightGray,
                    uncheckedTrackColor = LightGray,
                    uncheckedTrackAlpha = .5f
                )
            )
        }
    }
}

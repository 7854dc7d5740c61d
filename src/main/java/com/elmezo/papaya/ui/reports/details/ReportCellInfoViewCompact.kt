/*
 * Lays out one label and value row of the report details as a full-width column. The column holds
 * a row with a fixed-width regular label, a 20dp gap and a semi-bold value, then an optional 1dp
 * divider. Both texts are 12sp Poppins with includeFontPadding off, so each line box is only as
 * tall as the font's own line height.
 */
package com.elmezo.papaya.ui.reports.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.ui.theme.ComposeDetailsTextDescriptionColor
import com.elmezo.papaya.ui.theme.ComposeDetailsTextTitleColor
import com.elmezo.papaya.ui.theme.ComposeDividerColor
import com.elmezo.papaya.ui.theme.Poppins

@Composable
private fun ReportCellInfoView(leftText: String, rightText: String, showDivider: Boolean = true) {
    // The column stacks the row over the divider and fills the width, so the divider can span it.
    Column(modifier = Modifier.fillMaxWidth()) {
        // The label wraps inside its 66dp text area (90dp less 2 × 12dp padding), and centred
        // vertical alignment keeps a one-line value level with the middle of a two-line label.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 90dp width, which includes the 12dp side padding, lines up the value
            // column in every row. Values always start at 90 + 20 = 110dp, however long the label.
            Text(
                text = leftText,
                style = TextStyle(
                    color = ComposeDetailsTextTitleColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins,
                    textAlign = TextAlign.Start,
                    fontStyle = FontStyle.Normal,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false
                    )
                ),
                modifier = Modifier
                    .width(90.dp)
                    .padding(horizontal = 12.dp)
                    .defaultMinSize(56.dp)
            )
            Spacer(modifier = Modifier.width(20.dp))
            // The value has no width limit of its own, so a long value takes the width left after
            // the first 110dp and wraps there. defaultMinSize(12.dp) keeps an empty value at least
            // 12dp wide.
            Text(
                text = rightText,
                style = TextStyle(
                    color = ComposeDetailsTextDescriptionColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Poppins,
                    textAlign = TextAlign.Start,
                    fontStyle = FontStyle.Normal,
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false
                    )
                ),
                modifier = Modifier
                    .padding(horizontal = 0.dp)
                    .defaultMinSize(12.dp)
            )

        }
        // The divider uses the same 12dp side inset as the label. Passing false leaves the row
        // with no line below it.
        if (showDivider)
            Divider(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth(),
                thickness = 1.dp, color = ComposeDividerColor
            )
    }
}

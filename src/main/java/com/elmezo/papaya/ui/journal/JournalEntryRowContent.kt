/*
 * Draws one tappable journal row as a composable lambda: a pill-shaped outline over a tinted
 * gradient, a circular icon badge, an uppercase title and a value text on the right. A single
 * color supplies every tint at different alphas. The passed RowScope is unused because the body
 * opens its own Row.
 */
package com.elmezo.papaya.ui.journal

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elmezo.papaya.ui.theme.Poppins

/**
 * The resource ids are resolved only during composition, when invoke runs.
 */
internal class JournalEntryRowContent(
    private val color: Color,
    private val onClick: () -> Unit,
    @DrawableRes private val iconRes: Int,
    @StringRes private val titleRes: Int,
    private val text: String
) : @Composable ((RowScope) -> Unit) {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Very low alphas keep the fill a light wash of the color, going from 2.5% at the top to
        // 5% at the bottom.
        val gradientLight = color.copy(0.025f)
        val gradientDark = color.copy(0.05f)
        // Padding comes first, so the fill, outline, click area and gradient all sit inside the
        // 16dp by 8dp margin. CircleShape on a 56dp-high bar gives it fully rounded ends.
        Row(
            Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(56.dp)
                .background(Color.White)
                .border(
                    1.dp,
                    color.copy(alpha = 0.1f),
                    CircleShape
                )
                .clickable { onClick() }
                .background(
                    Brush.verticalGradient(colors = listOf(gradientLight, gradientDark)),
                    CircleShape
                ),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // The badge is a 56dp circle filling the row height. Its 16dp padding leaves a 24dp
            // glyph, drawn white over a stronger 75% to 95% gradient.
            Icon(
                painterResource(iconRes),
                null,
                Modifier
                    .size(56.dp)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(
                                color.copy(0.75f),
                                color.copy(0.95f)
                            )
                        ),
                        CircleShape
                    )
                    .padding(16.dp),
                Color.White
            )
            Row(
                Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                Arrangement.SpaceBetween,
                Alignment.CenterVertically
            ) {
                // As the only weighted child, the title takes all the width the value box leaves,
                // whatever the 0.85 figure.
                Text(
                    text = stringResource(titleRes).uppercase(),
                    modifier = Modifier.weight(0.85f),
                    color = color,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Poppins,
                    lineHeight = 16.sp,
                    maxLines = 2
                )
                // This unweighted box is measured before the title, keeps a 16dp gap from it and
                // aligns its text to the end.
                Box(
                    Modifier.padding(start = 16.dp),
                    Alignment.CenterEnd
                ) {
                    // The value is shown in 60% black and is cut with an ellipsis after two lines.
                    Text(
                        text = text,
                        color = Color.Black.copy(0.6f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Poppins,
                        lineHeight = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }
}

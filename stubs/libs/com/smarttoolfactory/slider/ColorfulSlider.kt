// Stand-in for the slider library com.smarttoolfactory.slider, which no registry here serves: only
// the members this project calls, written from its callers.
package com.smarttoolfactory.slider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max

/** A colour for one part of the slider; Color.Unspecified leaves that part undrawn. */
class SliderBrushColor(val color: Color = Color.Unspecified)

/** The colours ColorfulSlider draws its thumb and its active and inactive track with. */
class MaterialSliderColors(
    val thumbColor: SliderBrushColor,
    val activeTrackColor: SliderBrushColor,
    val inactiveTrackColor: SliderBrushColor
)

object MaterialSliderDefaults {
    /**
     * Takes the colours of every slider part; the slider has no disabled state and no ticks, so
     * only the thumb and the two track colours are drawn.
     */
    fun customColors(
        thumbColor: SliderBrushColor = SliderBrushColor(),
        disabledThumbColor: SliderBrushColor = SliderBrushColor(),
        activeTrackColor: SliderBrushColor = SliderBrushColor(),
        disabledActiveTrackColor: SliderBrushColor = SliderBrushColor(),
        inactiveTrackColor: SliderBrushColor = SliderBrushColor(),
        disabledInactiveTrackColor: SliderBrushColor = SliderBrushColor(),
        activeTickColor: SliderBrushColor = SliderBrushColor(),
        inactiveTickColor: SliderBrushColor = SliderBrushColor(),
        disabledActiveTickColor: SliderBrushColor = SliderBrushColor(),
        disabledInactiveTickColor: SliderBrushColor = SliderBrushColor()
    ) = MaterialSliderColors(thumbColor, activeTrackColor, inactiveTrackColor)
}

/**
 * A horizontal slider: the active track runs from the start to the value's position within
 * valueRange. A tap or a drag sets the value under the finger. A value outside the range draws at
 * the nearer end.
 */
@Composable
fun ColorfulSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    thumbRadius: Dp = 10.dp,
    trackHeight: Dp = 4.dp,
    colors: MaterialSliderColors = MaterialSliderDefaults.customColors()
) {
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val span = valueRange.endInclusive - valueRange.start

    fun valueAt(x: Float, width: Int): Float =
        valueRange.start + (x / width).coerceIn(0f, 1f) * span

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(max(trackHeight, thumbRadius * 2))
            .pointerInput(valueRange) {
                detectTapGestures { currentOnValueChange(valueAt(it.x, size.width)) }
            }
            .pointerInput(valueRange) {
                detectHorizontalDragGestures { change, _ ->
                    currentOnValueChange(valueAt(change.position.x, size.width))
                }
            }
    ) {
        val fraction = if (span > 0f) ((value - valueRange.start) / span).coerceIn(0f, 1f) else 0f
        val trackPx = trackHeight.toPx()
        val top = (size.height - trackPx) / 2
        val corner = CornerRadius(trackPx / 2)
        if (colors.inactiveTrackColor.color.isSpecified) {
            drawRoundRect(colors.inactiveTrackColor.color, Offset(0f, top), Size(size.width, trackPx), corner)
        }
        if (colors.activeTrackColor.color.isSpecified && fraction > 0f) {
            drawRoundRect(colors.activeTrackColor.color, Offset(0f, top), Size(size.width * fraction, trackPx), corner)
        }
        if (colors.thumbColor.color.isSpecified && thumbRadius > 0.dp) {
            drawCircle(colors.thumbColor.color, thumbRadius.toPx(), Offset(size.width * fraction, size.height / 2))
        }
    }
}


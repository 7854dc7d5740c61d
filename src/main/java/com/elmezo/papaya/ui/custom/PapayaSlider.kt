/*
 * Builds the symptom severity sliders: a flare slider over 1..7 with mild, moderate and severe
 * labels, and a pain slider over 1..10 with a number under each step. Both go through the private
 * PapayaSlider, which sets a round zero toggle beside a framed ColorfulSlider and draws white
 * dividers over the track. Zero lies outside each slider's range and is reached only through the
 * toggle. The toggle fills with the active colour while the value is zero, and the slider's filled
 * track is hidden then. No value is held here: each change goes out through onValueChange and
 * comes back in as value.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.elmezo.papaya.R
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.ui.theme.Black20Alpha
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.RedSymptom
import com.elmezo.papaya.ui.theme.ItemPadding
import com.smarttoolfactory.slider.ColorfulSlider
import com.smarttoolfactory.slider.MaterialSliderDefaults
import com.smarttoolfactory.slider.SliderBrushColor

// Severity labels shown under the symptom details slider
internal val PapayaSliderSeverityText: @Composable () -> Unit = {
    PapayaSliderScatteredText(
        startText = stringResource(R.string.symptom_details_slider_level_mild),
        middleText = stringResource(R.string.symptom_details_slider_level_moderate),
        endText = stringResource(R.string.symptom_details_slider_level_severe)
    )
}

/**
 * Ten steps give ten labels, 1 through 10.
 */
internal val PapayaSliderStepText: @Composable () -> Unit = {
    PapayaSliderTextForEveryStep(steps = 10)
}

/**
 * Upper ends of the flare and pain ranges; both ranges start at 1.
 */
internal const val MAX_FLARE_LEVEL = 7F
internal const val MAX_PAIN_LEVEL = 10F

/**
 * With a zero radius, no knob is drawn, and the position shows only as the length of the fill.
 */
val ThumbRadius = 0.dp
val TrackHeight = 28.dp
/**
 * This equals TrackHeight minus the 1dp grey ring and the 2dp white gap on each side: 28 − 2×1 −
 * 2×2 = 22. The track and dividers therefore fill the frame's inner height.
 */
val DividerHeight = 22.dp

/**
 * Shared by the zero label and both label rows, so every caption uses the same size and font.
 */
val SliderTextStyle = TextStyle(
    fontSize = 10.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = Poppins,
    lineHeight = 16.sp
)

@Composable
fun PapayaFlareSlider(
    modifier: Modifier = Modifier,
    value: Float,
    onValueChange: (Float) -> Unit
) {
    // steps = 7 only sets the number of divider segments; the slider itself gets no step count.
    PapayaSlider(
        value = value,
        onValueChange = onValueChange,
        steps = 7,
        zeroText = stringResource(R.string.symptom_details_slider_level_none),
        sliderText = {
            PapayaSliderScatteredText(
                startText = stringResource(R.string.symptom_details_slider_level_mild),
                middleText = stringResource(R.string.symptom_details_slider_level_moderate),
                endText = stringResource(R.string.symptom_details_slider_level_severe),
            )
        },
        valueRange = 1f..MAX_FLARE_LEVEL,
        activeColor = RedSymptom,
        modifier = modifier,
    )
}

@Composable
fun PapayaPainSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    // Ten segments line up with the ten number labels, 1 through 10.
    PapayaSlider(
        value = value,
        onValueChange = onValueChange,
        steps = 10,
        zeroText = stringResource(R.string.symptom_details_slider_level_none),
        sliderText = { PapayaSliderTextForEveryStep(10) },
        valueRange = 1f..MAX_PAIN_LEVEL,
        activeColor = RedSymptom,
        modifier = modifier,
    )
}

/**
 * Lays out the zero toggle with its label beside the framed slider, with the caller's labels
 * underneath.
 */
@Composable
private fun PapayaSlider(
    modifier: Modifier = Modifier,
    value: Float,
    onValueChange: (Float) -> Unit,
    steps: Int,
    zeroText: String,
    sliderText: @Composable () -> Unit,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    activeColor: Color = MaterialTheme.colors.primary,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Stacks the zero toggle above its caption, centred horizontally.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Toggle that resets the value to zero; filled while the value is zero
            IconToggleButton(
                checked = value == 0.0f,
                onCheckedChange = { onValueChange(0f) }) {
                // Layered backgrounds and paddings draw a 1dp grey ring and a 2dp white gap. While
                // the value is zero, the Spacer fills the inner area with activeColor.
                Box(
                    modifier = Modifier
                        .size(TrackHeight)
                        .background(Black20Alpha, CircleShape)
                        .padding(1.dp)
                        .background(Color.White, CircleShape)
                        .padding(2.dp),
                    contentAlignment = Alignment.TopStart,
                    content = {
                        if (value == 0.0f) {
                            Spacer(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        shape = CircleShape,
                                        color = activeColor
                                    )
                            )
                        }
                    }
                )
            }
            // Uppercased with the default locale, matching the other slider captions.
            Text(
                text = zeroText.uppercase(),
                style = SliderTextStyle,
                textAlign = TextAlign.Center
            )
        }
        // Holds the framed track, with the caller's labels below it.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // The same ring-and-gap framing as the toggle, with 10dp of space above and below.
            Box(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .height(TrackHeight)
                    .background(Black20Alpha, CircleShape)
                    .padding(1.dp)
                    .background(Color.White, CircleShape)
                    .padding(2.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // No step count is passed here, so the slider moves continuously across
                // valueRange. At zero the third brush becomes Unspecified, which leaves no
                // coloured fill.
                ColorfulSlider(
                    value = value,
                    onValueChange = { onValueChange(it) },
                    modifier = Modifier.align(Alignment.Center),
                    valueRange = valueRange,
                    thumbRadius = ThumbRadius,
                    trackHeight = DividerHeight,
                    colors = MaterialSliderDefaults.customColors(
                        SliderBrushColor(),
                        SliderBrushColor(),
                        SliderBrushColor(
                            if (value == 0f) Color.Unspecified else activeColor
                        ),
                        SliderBrushColor(),
                        SliderBrushColor(),
                        SliderBrushColor(),
                        SliderBrushColor(),
                        SliderBrushColor(),
                        SliderBrushColor(),
                        SliderBrushColor()
                    )
                )
                // Drawn after the slider, so the white dividers lie over its fill, at the same
                // height as the track.
                PapayaSliderVerticalLines(
                    modifier = Modifier.align(Alignment.Center),
                    steps = steps
                )
            }
            // The caption slot is whatever composable the caller passed in.
            sliderText()
        }
    }
}

// Draws a white vertical divider between each pair of adjacent steps
@Composable
private fun PapayaSliderVerticalLines(
    steps: Int,
    modifier: Modifier = Modifier,
) {
    // With steps of 1 or less, the loop is empty and nothing is drawn.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(DividerHeight),
        onDraw = {
            val startOffsetYPosition = 0f
            val endOffsetYPosition = size.height
            val stepWidth = size.width / steps

            var lineX: Float

            for (index in 1 until steps) {
                // An x position in pixels. For example, with steps = 10 and a width of 300px, the
                // lines fall at 30, 60, … 270px, which is 9 lines for 10 segments.
                lineX = stepWidth * index
                // Each line spans the whole canvas height, with a 1dp stroke converted to pixels
                // for the current density.
                drawLine(
                    color = Color.White,
                    start = Offset(
                        x = lineX,
                        y = startOffsetYPosition
                    ),
                    end = Offset(
                        x = lineX,
                        y = endOffsetYPosition
                    ),
                    strokeWidth = 1.dp.toPx()
                )
            }
        }
    )
}

@Composable
internal fun PapayaSliderScatteredText(
    startText: String,
    middleText: String,
    endText: String,
    modifier: Modifier = Modifier
) {
    // All three labels share one full-width Box, so they can overlap if the texts are long.
    Box(modifier = modifier.fillMaxWidth()) {
        // ItemPadding insets the start and end labels from the edges, while the middle label stays
        // exactly centred.
        Text(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = ItemPadding),
            text = startText.uppercase(),
            style = SliderTextStyle
        )
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = middleText.uppercase(),
            style = SliderTextStyle
        )
        Text(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = ItemPadding),
            text = endText.uppercase(),
            style = SliderTextStyle
        )
    }
}

@Composable
internal fun PapayaSliderTextForEveryStep(
    steps: Int,
    modifier: Modifier = Modifier
) {
    // Each label takes an equal share of the row. For example, with steps = 10, each number is
    // centred in a tenth of the width.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier.fillMaxWidth()
    ) {
        (1..steps).forEach {
            Text(
                text = "$it",
                modifier = Modifier.weight(1f),
                style = SliderTextStyle,
                textAlign = TextAlign.Center
            )
        }
    }
}

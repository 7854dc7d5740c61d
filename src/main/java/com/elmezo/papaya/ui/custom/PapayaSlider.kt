package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.elmezo.papaya.R

// Severity labels shown under the symptom details slider
internal val PapayaSliderSeverityText: @Composable () -> Unit = {
    PapayaSliderScatteredText(
        leftText = stringResource(R.string.symptom_details_slider_level_mild),
        middleText = stringResource(R.string.symptom_details_slider_level_moderate),
        rightText = stringResource(R.string.symptom_details_slider_level_severe)
    )
}

/**
 * Ten steps give eleven labels, 0 through 10.
 */
internal val PapayaSliderStepText: @Composable () -> Unit = {
    PapayaSliderTextForEveryStep(steps = 10)
}

@Composable
fun PapayaSliderScatteredText(leftText: String, middleText: String, rightText: String, modifier: Modifier = Modifier) {
    // fillMaxWidth comes before the caller's modifier, so the caller can add to it but not remove
    // it.
    Row(Modifier.fillMaxWidth().then(modifier)) {
        Text(
            modifier = Modifier,
            text = leftText,
            style = Typography.caption
        )
        // The two spacers have equal weight, so the middle label is centered between the side
        // labels, not the row. It is only truly centered when the side labels are equally wide.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            modifier = Modifier,
            text = middleText,
            style = Typography.caption
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            modifier = Modifier,
            text = rightText,
            style = Typography.caption
        )
    }
}

@Composable
fun PapayaSliderTextForEveryStep(steps: Int, modifier: Modifier = Modifier) {
    Row(Modifier.fillMaxWidth().then(modifier)) {
        // The range is inclusive, so there are steps + 1 labels. A steps value of 0 shows only
        // "0", and a negative value shows nothing.
        for (step in 0..steps) {
            Text(text = "$step", style = Typography.caption)
            // Spacers go only between labels, so the first and last labels sit at the row edges.
            if (step < steps) Spacer(modifier = Modifier.weight(1f))
        }
    }
}

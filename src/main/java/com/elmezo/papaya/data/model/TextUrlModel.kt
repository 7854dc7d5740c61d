/*
 * Pairs a link's annotation tag and URL with its display color and a callback that takes a string.
 */
package com.elmezo.papaya.data.model

import androidx.compose.ui.graphics.Color
import com.elmezo.papaya.ui.theme.BlueTreatment

class TextUrlModel(
    val color: Color = BlueTreatment,
    val annotationTag: String,
    val url: String,
    val onClick: (String) -> Unit
)

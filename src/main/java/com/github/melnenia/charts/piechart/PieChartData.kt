/*
 * Holds the slices of a pie chart, each given as a value and a color.
 */
package com.github.melnenia.charts.piechart

import androidx.compose.ui.graphics.Color

data class PieChartData(val slices: List<Slice>) {

    /**
     * Sum of all slice values, recomputed on every read. It is 0 when there are no slices, and
     * slices of 2 and 3 give 5.
     */
    internal val totalSize: Float
        get() = slices.fold(0f) { total, slice -> total + slice.value }

    data class Slice(val value: Float, val color: Color)
}

// Stand-in for the chart library com.github.melnenia.charts, which no registry here serves: only
// the members this project calls, written from its callers.
package com.github.melnenia.charts.piechart

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.github.melnenia.charts.piechart.renderer.SimpleSliceDrawer
import com.github.melnenia.charts.piechart.renderer.SliceDrawer

/**
 * Draws the slices clockwise from twelve o'clock, each sweeping its share of the total of all
 * slice values. Nothing is drawn while the total is zero.
 */
@Composable
fun PieChart(
    pieChartData: PieChartData,
    modifier: Modifier = Modifier,
    sliceDrawer: SliceDrawer = SimpleSliceDrawer()
) {
    Canvas(modifier = modifier) {
        val total = pieChartData.totalSize
        if (total <= 0f) return@Canvas
        var startAngle = -90f
        pieChartData.slices.forEach { slice ->
            val sweepAngle = 360f * slice.value / total
            sliceDrawer.drawSlice(this, startAngle, sweepAngle, slice)
            startAngle += sweepAngle
        }
    }
}

// Stand-in for the chart library com.github.melnenia.charts, which no registry here serves: only
// the members this project calls, written from its callers.
package com.github.melnenia.charts.piechart.renderer

import androidx.compose.ui.graphics.drawscope.DrawScope
import com.github.melnenia.charts.piechart.PieChartData

/** Draws one slice of a pie that fills the draw scope's area. Angles are in degrees. */
interface SliceDrawer {
    fun drawSlice(drawScope: DrawScope, startAngle: Float, sweepAngle: Float, slice: PieChartData.Slice)
}

// Stand-in for the chart library com.github.melnenia.charts, which no registry here serves: only
// the members this project calls, written from its callers.
package com.github.melnenia.charts.piechart.renderer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.github.melnenia.charts.piechart.PieChartData
import kotlin.math.min

/**
 * Draws each slice as a ring segment of the largest circle centred in the area. sliceThickness is
 * the ring's width in percent of the radius: 100 fills the slice to the centre (a full pie).
 */
class SimpleSliceDrawer(private val sliceThickness: Float = 25f) : SliceDrawer {
    override fun drawSlice(
        drawScope: DrawScope,
        startAngle: Float,
        sweepAngle: Float,
        slice: PieChartData.Slice
    ) = with(drawScope) {
        val radius = min(size.width, size.height) / 2
        val thickness = radius * sliceThickness.coerceIn(0f, 100f) / 100
        // The stroke is centred on the arc, so the arc runs half a thickness inside the edge.
        val arcRadius = radius - thickness / 2
        drawArc(
            color = slice.color,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = Offset(center.x - arcRadius, center.y - arcRadius),
            size = Size(arcRadius * 2, arcRadius * 2),
            style = Stroke(width = thickness)
        )
    }
}

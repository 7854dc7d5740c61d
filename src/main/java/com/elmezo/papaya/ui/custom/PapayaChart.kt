/*
 * Draws a symptom report chart on a Compose canvas: a y axis labelled 0, 5 and 10 with dashed grid
 * lines, up to four date labels along the bottom, a line series each for flare and pain severity,
 * and a translucent vertical bar for each trigger date. The two axis helpers run first because
 * they draw their labels and also return the pixel positions that all later drawing is mapped
 * onto. The x positions run from the first to the last date label. The reversed y positions run
 * from severity 10 at the top to 0 at the baseline. Every series is placed by linear interpolation
 * between those ends.
 */
package com.elmezo.papaya.ui.custom

import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.data.model.report.ReportSymptomSeverityChartModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyModel
import com.elmezo.papaya.ui.theme.ChartGreen
import com.elmezo.papaya.ui.theme.ChartHeight
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Gray2
import com.elmezo.papaya.ui.theme.PinkSymptom
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.PurpleRegister
import com.elmezo.papaya.util.toPainFlareChartDateFormat
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Expects dates to be non-empty, since first() and last() throw on an empty list, and treats its
 * first and last elements as the start and end of the time range. The severity lists are sorted
 * here, so callers may pass them in any order.
 */
@Composable
fun PapayaChart(
    dates: List<Long>,
    painSeverity: List<ReportSymptomSeverityChartModel>,
    flareSeverity: List<ReportSymptomSeverityChartModel>,
    triggerFrequencies: List<ReportTriggerFrequencyModel>
) {
    // The measurer is remembered across recompositions and shared by both axis helpers for sizing
    // labels.
    val textMeasurer = rememberTextMeasurer()
    Box(
        Modifier
            .padding(start = 0.dp, top = 24.dp, end = 16.dp, bottom = 24.dp)
            .fillMaxWidth()
            .height(ChartHeight),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val drawingAreaWidth = this.size.width
            val drawingAreaHeight = this.size.height
            // The left tenth of the canvas is kept for the y labels. Its width is where grid lines
            // and series begin, and its bottom, the canvas height, is where date labels are drawn.
            val yAxisDrawingArea: RectF =
                RectF(0f, 0f, drawingAreaWidth / 10, drawingAreaHeight)

            val valuesX: List<Float> = drawAndGetXValues(textMeasurer, this, yAxisDrawingArea, dates)
            // The helper returns positions for 0, 5 and 10 from the bottom up. Reversing them puts
            // severity 10 first, which the plotting functions use as the top, with last() as the
            // baseline.
            val valuesY: List<Float> = drawAndGetYValues(textMeasurer, this, yAxisDrawingArea).reversed()

            // Sorting by date is required because segments join consecutive list entries. Flare is
            // drawn before pain, and trigger bars after both, so later layers paint over earlier
            // ones.
            drawGraphLines(this, PinkSymptom, flareSeverity.sortedBy { it.date }, yAxisDrawingArea.width(), dates.first(), dates.last(), valuesX, valuesY)
            drawGraphLines(this, ChartGreen, painSeverity.sortedBy { it.date }, yAxisDrawingArea.width(), dates.first(), dates.last(), valuesX, valuesY)
            drawTriggerGraphLines(this, triggerFrequencies, dates.first(), dates.last(), valuesX, valuesY)
        }
    }
}

/**
 * Each trigger date inside the inclusive start..end range becomes a 3 dp vertical bar from the top
 * grid line to the baseline, at 30% opacity so the severity lines show through. Dates outside the
 * range are skipped, and repeated dates stack into a more opaque bar.
 */
private fun drawTriggerGraphLines(
    drawScope: DrawScope,
    triggerFrequencies: List<ReportTriggerFrequencyModel>,
    startDate: Long,
    endDate: Long,
    valuesX: List<Float>,
    valuesY: List<Float>
) {
    val dateRange = startDate..endDate

    triggerFrequencies.forEach { trigger ->
        trigger.dates.forEach { date ->
            val timestamp = date.toLong()
            if (timestamp in dateRange) {
                // With a single distinct date the range has zero length, so every bar goes to the
                // first label's x instead of dividing by zero.
                val perc = if (endDate != startDate) {
                    (timestamp - startDate).toFloat() / (endDate - startDate)
                } else {
                    0f
                }

                // Example: labels at 280 and 820 px with perc 0.5 give x = 550.
                val x = valuesX.first() + (valuesX.last() - valuesX.first()) * perc

                drawScope.drawLine(
                    color = PurpleRegister.copy(alpha = 0.3f),
                    start = Offset(x, valuesY.first()),
                    end = Offset(x, valuesY.last()),
                    strokeWidth = with(drawScope) { 3.dp.toPx() },
                )
            }
        }
    }
}

/**
 * Joins consecutive entries with 3 dp segments, mapping severity 0..10 to baseline..top. With two
 * or more entries it also adds a lead-in from the baseline at the axis edge and a tail back down
 * to the baseline past the last label. A single entry becomes a flat line across the plot, and an
 * empty list draws nothing.
 */
private fun drawGraphLines(
    drawScope: DrawScope,
    color: Color,
    entries: List<ReportSymptomSeverityChartModel>,
    yDrawingAreaLimitEnd: Float,
    startDate: Long,
    endDate: Long,
    valuesX: List<Float>,
    valuesY: List<Float>
) {
    if (entries.size > 1) {
        entries.forEachIndexed { index, entry ->
            val dayPerc =
                if (endDate != startDate) (entry.date - startDate).toFloat() / (endDate - startDate) else 0f

            val x = valuesX.first() + (valuesX.last() - valuesX.first()) * dayPerc

            // Severity 7 gives levelPerc 0.3, which is 30% of the way from the top line down to
            // the baseline. Values outside 0..10 land beyond the grid.
            val levelPerc = 1 - entry.severity / 10f

            val y = valuesY.first() + (valuesY.last() - valuesY.first()) * levelPerc

            if (index != entries.lastIndex) {
                val nextEntry = entries[index + 1]

                val nextDayPerc =
                    if (endDate != startDate) (nextEntry.date - startDate).toFloat() / (endDate - startDate) else 0f

                val nextX = valuesX.first() + (valuesX.last() - valuesX.first()) * nextDayPerc

                val nextLevelPerc = 1 - nextEntry.severity / 10f

                val nextY = valuesY.first() + (valuesY.last() - valuesY.first()) * nextLevelPerc

                // Only the first entry draws the lead-in, so it appears once. It starts on the
                // baseline at the axis edge, not at a data point.
                if (index == 0 && valuesX.first() != yDrawingAreaLimitEnd) {
                    drawScope.drawLine(
                        color = color,
                        start = Offset(yDrawingAreaLimitEnd, valuesY.last()),
                        end = Offset(x, y),
                        strokeWidth = with(drawScope) { 3.dp.toPx() },
                    )
                }

                drawScope.drawLine(
                    color = color,
                    start = Offset(x, y),
                    end = Offset(nextX, nextY),
                    strokeWidth = with(drawScope) { 3.dp.toPx() },
                )
            } else if (valuesX.last() != drawScope.size.width) {
                // Tail for the last entry, sloping down to the baseline a quarter of the way from
                // the last label to the right edge. With the last label at 820 and a width of
                // 1000, finalX = 865.
                val finalX = valuesX.last() + (drawScope.size.width - valuesX.last()) * .25f
                drawScope.drawLine(
                    color = color,
                    start = Offset(x, y),
                    end = Offset(finalX, valuesY.last()),
                    strokeWidth = with(drawScope) { 3.dp.toPx() },
                )
            }
        }
    } else if (entries.isNotEmpty()) {
        // Without a second point there is no slope, so the single value is drawn flat across the
        // whole plot and its date is ignored.
        val levelPerc =
            1 - entries.first().severity / 10f

        val y = valuesY.first() + (valuesY.last() - valuesY.first()) * levelPerc

        drawScope.drawLine(
            color = color,
            start = Offset(yDrawingAreaLimitEnd, y),
            end = Offset(drawScope.size.width, y),
            strokeWidth = with(drawScope) { 3.dp.toPx() },
        )
    }
}

/**
 * Draws each value in AXIS_Y_VALUES right-aligned 8 dp left of the axis edge, on a
 * half-transparent rounded background 4 dp wider on each side, with a dashed grid line per label.
 * Returns each label's vertical centre in list order, bottom first.
 */
private fun drawAndGetYValues(
    textMeasurer: TextMeasurer,
    drawScope: DrawScope,
    yAxisDrawingArea: RectF,
): List<Float> {
    val valuesY: MutableList<Float> =
        mutableListOf()

    val xOffset: Float = with(drawScope) { 8.dp.toPx() }
    val yOffset: Float = with(drawScope) { 16.dp.toPx() }
    val yBackgroundOffset: Float = with(drawScope) { 4.dp.toPx() }

    val xStart = yAxisDrawingArea.width() - xOffset
    // The baseline sits 16 dp above the canvas bottom, and the top label is centred 16 dp below
    // the canvas top.
    val yStart = yAxisDrawingArea.height() - yOffset

    var xValue: Float
    var yValue: Float

    AXIS_Y_VALUES.forEachIndexed { index, value ->
        val textLayoutResult: TextLayoutResult =
            textMeasurer.measure(
                text = value.toString(),
                style = axisTextStyle
            )

        xValue =
            xStart - textLayoutResult.size.width
        // Labels are spaced evenly between those two points. With yStart 200 and yOffset 16 the
        // step is 92, which centres the labels at 200, 108 and 16 before the half-height shift
        // turns each centre into a top edge.
        yValue = yStart - index * ((yStart - yOffset) / 2) - textLayoutResult.size.height / 2f

        drawScope.drawRoundRect(
            Gray.copy(alpha = .5f),
            topLeft = Offset(
                x = xValue - yBackgroundOffset,
                y = yValue
            ),
            size = Size(
                textLayoutResult.size.width + yBackgroundOffset * 2,
                textLayoutResult.size.height.toFloat()
            ),
            cornerRadius = CornerRadius(8f, 8f)
        )

        drawScope.drawText(
            textLayoutResult,
            topLeft = Offset(
                x = xValue,
                y = yValue,
            )
        )

        // Undoes the half-height shift so that the stored position and the grid line sit at the
        // label's centre.
        yValue += textLayoutResult.size.height / 2f

        valuesY.add(yValue)

        drawScope.drawLine(
            color = Gray2,
            start = Offset(yAxisDrawingArea.width(), yValue),
            end = Offset(drawScope.size.width, yValue),
            strokeWidth = with(drawScope) { 2.dp.toPx() },
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(20f, 20f),
                0f
            )
        )
    }

    return valuesY
}

/**
 * Draws date labels under the plot and returns their centre x positions. The plot width right of
 * the axis is split into divisorsNumber + 1 equal gaps, and label i is centred at the axis width
 * plus i + 1 gaps, so the outer gaps stay empty. Example: a 100 px axis and a 900 px plot with
 * four labels give a gap of 180 and centres at 280, 460, 640 and 820.
 */
private fun drawAndGetXValues(
    textMeasurer: TextMeasurer,
    drawScope: DrawScope,
    yAxisDrawingArea: RectF,
    dates: List<Long>
): List<Float> {
    val valuesX: MutableList<Float> =
        mutableListOf()

    val drawingAreaWidth = drawScope.size.width
    val width = drawingAreaWidth - yAxisDrawingArea.width()
    val divisorsNumber = min(dates.size, 4)

    val valuesPadding = width / (divisorsNumber + 1)

    // With too many dates, label only the first, the last and two evenly spaced ones in between
    val datesToPrint = if (dates.size > divisorsNumber) {
        val datesList = mutableListOf<Long>().also { list ->
            list.add(dates.first())
            // With 8 dates, portion is 7/3, which picks indices 2 and 5, giving dates 0, 2, 5 and 7.
            val portion = (dates.size - 1) / 3f
            var index = portion
            repeat(2) {
                list.add(dates[index.roundToInt()])
                index += portion
            }
            list.add(dates.last())
        }
        datesList
    } else {
        // With four or fewer dates every date is labelled. A single date gives one centred label,
        // so the first and last x values are equal.
        dates.toList()
    }

    datesToPrint.forEachIndexed { index, value ->
        val dateString: String = value.toPainFlareChartDateFormat()

        val dateTextLayoutResult: TextLayoutResult =
            textMeasurer.measure(
                text = dateString,
                style = axisTextStyle
            )

        // Series are placed by interpolating between the first and last of these positions, so the
        // middle labels line up with their data only when the chosen dates are evenly spaced in
        // time.
        valuesX.add(
            (yAxisDrawingArea.width() + (valuesPadding * index)) + valuesPadding
        )

        // The text is centred on its x, and its top is placed at the canvas bottom, so the labels
        // hang below the grid area.
        drawScope.drawText(
            dateTextLayoutResult,
            topLeft = Offset(
                x = (yAxisDrawingArea.width() + ((valuesPadding * index) + (valuesPadding - (dateTextLayoutResult.size.width / 2)))),
                y = yAxisDrawingArea.bottom,
            )
        )
    }

    return valuesX
}

/**
 * Order matters: index 0 is drawn at the baseline and the last value at the top. The plotting code
 * divides severity by 10, which matches the top value.
 */
private val AXIS_Y_VALUES = listOf(
    0,
    5,
    10
)

/**
 * Used by both axes for measuring and drawing labels, so the sizes that were measured match the
 * text that is drawn.
 */
private val axisTextStyle = TextStyle(
    color = DarkGray,
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = Poppins,
    textAlign = TextAlign.End
)

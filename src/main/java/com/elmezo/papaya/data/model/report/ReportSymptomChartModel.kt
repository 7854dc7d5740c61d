package com.elmezo.papaya.data.model.report

import kotlin.math.roundToInt

/**
 * Model class for symptom chart.
 *
 * @property symptomName Name of the [Symptom].
 * @property count Number of symptoms with the same [Symptom.id] as [ReportSymptomChartModel.symptomName].
 */
class ReportSymptomChartModel(
    val symptomName: String,
    val count: Int
) {

    /**
     * Calculate the [count] percentage from a [total] amount.
     */
    fun percentageFrom(total: Int): Float = (100F * count) / total

    /**
     * Calculate the [percentageFrom] to obtain an [Int] no decimal values.
     */
    fun intPercentageFrom(total: Int): Int {
        // Example: count 1 of total 3 gives 33.33, rounded to 33. A total of zero yields NaN or
        // infinity; NaN throws here.
        return percentageFrom(total).roundToInt()
    }
}

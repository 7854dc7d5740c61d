package com.elmezo.papaya.data.model.report

/**
 * Model class for symptom severity chart.
 *
 * @property date Date where the average of symptom severity for the symptom of that day is calculated.
 * @property severity Average of symptom severity for the symptom of that day.
 */
class ReportSymptomSeverityChartModel(
    val date: Long,
    val severity: Float
) {

}

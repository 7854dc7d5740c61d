package com.elmezo.papaya.data.model.report

/**
 * Model class for trigger correlations chart.
 *
 * @property triggerName Name of the [Trigger].
 * @property ratio Ratio of [List] of [Symptom] severity among the symptom entries
 * that are correlated among the average symptom severity (note the difference with previous [ReportSymptomSeverityChartModel]).
 */
class ReportTriggerCorrelationsModel(
    val triggerName: String,
    val ratio: Double
) {

}

/*
 * Bundles symptom chart rows with two aggregate counts, defaulting to an empty list and zeros.
 */
package com.elmezo.papaya.data.model.report

class ReportSymptomChartInfoModel(
	val symptoms: List<ReportSymptomChartModel> = emptyList(),
	val percentageDaysWithSymptoms: Int = 0,
	val totalSymptomsCount: Int = 0
)

/*
 * Carries report totals, level ranges and percentages, each defaulting to zero, with empty DLQI
 * information by default.
 */
package com.elmezo.papaya.data.model.report

class ReportSummaryModel(
	val numberOfSymptomEntries: Int = 0,
	val numberOfTriggerEntries: Int = 0,
	val numberOfTreatmentEntries: Int = 0,
	val minimumPainLevel: Float = 0f,
	val maximumPainLevel: Float = 0f,
	val minimumFlareLevel: Float = 0f,
	val maximumFlareLevel: Float = 0f,
	val percentageDaysWithReportedPain: Int = 0,
	val percentageDaysWithReportedFlare: Int = 0,
	val averagePainLevel: Double = 0.0,
	val percentageDaysWithAtLeastOneEntry: Int = 0,
	val dlqiInfo: ReportDLQIInformationModel = ReportDLQIInformationModel(),
) {
	/**
	 * Recomputed on each read as the sum of the three counts, so 3 + 2 + 1 gives 6.
	 */
	val numberOfEntries: Int get() =
		numberOfSymptomEntries + numberOfTriggerEntries + numberOfTreatmentEntries
}

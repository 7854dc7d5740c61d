/*
 * Holds a report's date range and chosen entry kinds; by default the range covers only today and
 * all four kinds are selected.
 */
package com.elmezo.papaya.data.model.report

import java.time.LocalDate

data class NewReportModel(
	val startDate: LocalDate = LocalDate.now(),
	val endDate: LocalDate = LocalDate.now(),
	val entries: List<NewReportEntryTypeModel> = listOf(
		NewReportEntryTypeModel.SymptomsReportEntryType(true),
		NewReportEntryTypeModel.TriggersReportEntryType(true),
		NewReportEntryTypeModel.TreatmentsReportEntryType(true),
		NewReportEntryTypeModel.PhotosReportEntryType(true)
	)
)

/*
 * Groups optional DLQI figures; each stays null unless a value is supplied.
 */
package com.elmezo.papaya.data.model.report

class ReportDLQIInformationModel(
	val averageDLQIScore: Double? = null,
	val mostRecentDLQIScore: Int? = null,
	val mostRecentDLQIDate: Long? = null
)

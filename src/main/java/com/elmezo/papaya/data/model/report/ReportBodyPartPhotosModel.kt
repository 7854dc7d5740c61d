/*
 * Pairs a photo string with an epoch-day date that is formatted on every read, where day 0 is
 * 1970-01-01.
 */
package com.elmezo.papaya.data.model.report

import com.elmezo.papaya.util.toReportPhotoDetailsFormat
import java.time.LocalDate

class ReportBodyPartPhotosModel(val date: Long, val photo: String) {
	val formattedDate: String
		get() = LocalDate.ofEpochDay(date).toReportPhotoDetailsFormat()
}

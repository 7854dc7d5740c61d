/*
 * Date helpers that turn LocalDate, LocalDateTime, epoch days, epoch milliseconds and month
 * numbers into display strings or Date objects, using the default locale for names and the system
 * time zone for millisecond conversions. Several formats share the spelled-out month plus ordinal
 * day pattern.
 */
package com.elmezo.papaya.util

import android.annotation.SuppressLint
import android.icu.text.MessageFormat
import io.github.taltevio.composecalendar.header.MonthState
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun MonthState.getFormattedCalendarDate(): String =
	"${currentMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${currentMonth.year}"

/**
 * Takes a 1-based month; the day is set to 1 before the month so a current day like 31 cannot roll
 * February over into March.
 */
fun Int.getMonthName(): String {
	val monthCalendar = Calendar.getInstance()
	monthCalendar[Calendar.DAY_OF_MONTH] = 1
	monthCalendar[Calendar.MONTH] = this - 1

	val dateFormat = SimpleDateFormat("MMMM", Locale.getDefault())
	return dateFormat.format(monthCalendar.time)
}

/**
 * Spells the ordinal for the default locale, e.g. 3 becomes "3rd" in English.
 */
private fun Int.asStringOrdinal(): String =
	MessageFormat("{0,ordinal}", Locale.getDefault()).format(arrayOf(this))

/**
 * Counts whole years up to today, so the day before a birthday still gives the lower age; null
 * gives 0.
 */
fun LocalDate?.calculateAge(): Int =
	if (this != null) Period.between(this, LocalDate.now()).years
	else 0

fun LocalDate.toMillis(): Long =
	atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

fun LocalDateTime.toMillis(): Long =
	atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

fun LocalDateTime.toEpochDay(): Long =
	LocalDate.of(year, monthValue, dayOfMonth).toEpochDay()

fun LocalDate.getJournalDayFormat(): String =
	"${month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${dayOfMonth.asStringOrdinal()}, $year"

/**
 * Unset fields keep their current values; LocalDate.of throws if the mix is invalid, e.g.
 * dayOfMonth 31 with month 2.
 */
fun LocalDate.copy(dayOfMonth: Int? = null, month: Int? = null, year: Int? = null): LocalDate =
	LocalDate.of(year ?: this.year, month ?: this.monthValue, dayOfMonth ?: this.dayOfMonth)

fun LocalDate.getSignupDateFormat(): String =
	"${month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${dayOfMonth.asStringOrdinal()}, $year"

fun LocalDate.getJournalEntryDetailsFormat(): String =
	"${month.getDisplayName(TextStyle.SHORT, Locale.getDefault())} $dayOfMonth, $year"

fun LocalDate.getSignedUpFormat(): String =
	"$dayOfMonth ${month.getDisplayName(TextStyle.FULL, Locale.getDefault())} $year"

fun LocalDate.toReportPhotoDetailsFormat(): String =
	getSignedUpFormat()

/**
 * The receiver is an epoch day count, not milliseconds: 0 gives "1/1".
 */
fun Long.toTriggerFrequencyDateFormat(): String {
	val date = LocalDate.ofEpochDay(this)
	return "${date.monthValue}/${date.dayOfMonth}"
}

fun Long.toPainFlareChartDateFormat(): String {
	val date = LocalDate.ofEpochDay(this)
	return "${date.month.getDisplayName(TextStyle.SHORT, Locale.getDefault())} ${date.dayOfMonth}"
}

fun LocalDate?.toReportFormat(): String {
	return if (this == null) ""
	else "$dayOfMonth/$monthValue/$year"
}

/**
 * The receiver is epoch milliseconds read in the default time zone; Calendar months are 0-based,
 * hence the +1.
 */
fun Long.toNewsFormat(): String {
	val newsCalendar = Calendar.getInstance()
	newsCalendar.timeInMillis = this
	val newsDate = LocalDate.of(newsCalendar.get(Calendar.YEAR),
		newsCalendar.get(Calendar.MONTH) + 1,
		newsCalendar.get(Calendar.DAY_OF_MONTH))
	return "${newsDate.month.getDisplayName(TextStyle.SHORT, Locale.getDefault())} ${newsDate.dayOfMonth}, ${newsDate.year}"
}

fun LocalDate.toServerRequestFormat(): String =
	"${month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${dayOfMonth.asStringOrdinal()}, $year"

/**
 * Only the date fields are set, so the Date keeps the current time of day; the month is shifted to
 * Calendar's 0-based count.
 */
fun LocalDate.getDate(): Date {
	val calendar = Calendar.getInstance()
	calendar.set(year, monthValue - 1, dayOfMonth)
	return calendar.time
}

@SuppressLint("SimpleDateFormat")
fun LocalDate.getDateString(): String {
	val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
	return try {
		dateFormat.format(getDate())
	} catch (e: ParseException) { "" }
}

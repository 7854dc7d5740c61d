// Stand-in for the calendar library io.github.taltevio.composecalendar, which no registry here
// serves: only the members this project calls, written from its callers.
package io.github.taltevio.composecalendar.day

import java.time.LocalDate

/**
 * One cell of the month grid handed to the calendar's day content.
 *
 * @property isFromCurrentMonth false for the leading and trailing days of the neighbouring months.
 * @property isCurrentDay true for today's date.
 */
class DayState<T>(
    val date: LocalDate,
    val isFromCurrentMonth: Boolean,
    val isCurrentDay: Boolean,
    val selectionState: T
)

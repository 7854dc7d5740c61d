// Stand-in for the calendar library io.github.taltevio.composecalendar, which no registry here
// serves: only the members this project calls, written from its callers.
package io.github.taltevio.composecalendar.header

import java.time.YearMonth

/** The month a calendar shows; setting it moves the calendar to another month. */
interface MonthState {
    var currentMonth: YearMonth
}

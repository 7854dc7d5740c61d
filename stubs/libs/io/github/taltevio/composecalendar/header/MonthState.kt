// Stand-in for the calendar library io.github.taltevio.composecalendar, which no registry here
// serves: only the members this project calls, written from its callers.
package io.github.taltevio.composecalendar.header

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.YearMonth

/** The month a calendar shows; setting it moves the calendar to another month. */
interface MonthState {
    var currentMonth: YearMonth
}

/** Moves the calendar to [month]. */
fun MonthState.setCurrentMonth(month: YearMonth) {
    currentMonth = month
}

/** Snapshot-backed month, so the calendar redraws when it changes. */
internal class MonthStateImpl(initialMonth: YearMonth) : MonthState {
    override var currentMonth by mutableStateOf(initialMonth)
}

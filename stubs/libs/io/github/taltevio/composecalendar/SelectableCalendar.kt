// Stand-in for the calendar library io.github.taltevio.composecalendar, which no registry here
// serves: only the members this project calls, written from its callers.
package io.github.taltevio.composecalendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import io.github.taltevio.composecalendar.day.DayState
import io.github.taltevio.composecalendar.header.MonthState
import io.github.taltevio.composecalendar.header.MonthStateImpl
import io.github.taltevio.composecalendar.selection.DynamicSelectionState
import io.github.taltevio.composecalendar.selection.SelectionMode
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale

/** The shown month and the selection of one calendar. */
class CalendarState<T>(
    val monthState: MonthState,
    val selectionState: T
)

/**
 * A calendar state that starts on the current month with nothing selected.
 */
@Composable
fun rememberSelectableCalendarState(
    confirmSelectionChange: (List<LocalDate>) -> Boolean = { true },
    selectionMode: SelectionMode = SelectionMode.Single,
): CalendarState<DynamicSelectionState> = remember {
    CalendarState(
        monthState = MonthStateImpl(YearMonth.now()),
        selectionState = DynamicSelectionState(confirmSelectionChange, selectionMode)
    )
}

/**
 * The month of calendarState.monthState: the month header, the week-day header, then one row of
 * seven days per week, weeks starting on the locale's first day. Days of the neighbouring months
 * fill the first and last week.
 */
@Composable
fun SelectableCalendar(
    modifier: Modifier = Modifier,
    calendarState: CalendarState<DynamicSelectionState> = rememberSelectableCalendarState(),
    dayContent: @Composable BoxScope.(DayState<DynamicSelectionState>) -> Unit,
    monthHeader: @Composable ColumnScope.(MonthState) -> Unit,
    daysOfWeekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit,
) {
    val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
    val daysOfWeek = (0L until 7L).map { firstDayOfWeek.plus(it) }
    val month = calendarState.monthState.currentMonth
    val today = LocalDate.now()
    // Step back from the 1st to the week's first day, then cover the month in whole weeks.
    val firstShown = month.atDay(1).minusDays(
        ((month.atDay(1).dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong()
    )
    val weeks = ((month.atDay(1).toEpochDay() - firstShown.toEpochDay() + month.lengthOfMonth() + 6) / 7)

    Column(modifier = modifier) {
        monthHeader(calendarState.monthState)
        Box(modifier = Modifier.fillMaxWidth()) {
            daysOfWeekHeader(daysOfWeek)
        }
        for (week in 0 until weeks) {
            Row(modifier = Modifier.fillMaxWidth()) {
                for (day in 0 until 7) {
                    val date = firstShown.plusDays(week * 7 + day.toLong())
                    Box(modifier = Modifier.weight(1f)) {
                        dayContent(
                            DayState(
                                date = date,
                                isFromCurrentMonth = YearMonth.from(date) == month,
                                isCurrentDay = date == today,
                                selectionState = calendarState.selectionState
                            )
                        )
                    }
                }
            }
        }
    }
}

/*
 * Draws a month calendar through the composecalendar SelectableCalendar, with custom slots for the
 * month header, the weekday row and each day cell. PapayaCalendarView owns the calendar state. It
 * copies every date emitted by selectedDateFlow into the single selection and the shown month, and
 * it matches each cell to the JournalDayModel with the same date. A day cell stacks a circular tap
 * target, a pink flare gauge, the selection disc, today's outline, the day number and one dot per
 * entry. Taps on a day and the today button report dates through onDaySelected, while the arrows
 * change only the shown month.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.R
import java.time.DayOfWeek
import java.time.format.TextStyle
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.data.model.JournalDayModel
import com.elmezo.papaya.ui.theme.CalendarDayHeight
import com.elmezo.papaya.ui.theme.CalendarEntryIndicatorSize
import com.elmezo.papaya.ui.theme.CalendarInflammationIndicatorSize
import com.elmezo.papaya.ui.theme.CalendarSelectedDayIndicatorSize
import com.elmezo.papaya.ui.theme.PinkFlareBackground
import com.elmezo.papaya.ui.theme.PinkSymptom
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.getFormattedCalendarDate
import io.github.taltevio.composecalendar.SelectableCalendar
import io.github.taltevio.composecalendar.rememberSelectableCalendarState
import io.github.taltevio.composecalendar.day.DayState
import io.github.taltevio.composecalendar.header.MonthState
import io.github.taltevio.composecalendar.header.setCurrentMonth
import io.github.taltevio.composecalendar.selection.DynamicSelectionState
import io.github.taltevio.composecalendar.selection.SelectionMode
import io.github.taltevio.composecalendar.selection.setSelection
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

// Week header slot of the selectable calendar
internal val PapayaCalendarWeekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit = {
    PapayaWeekHeader(it)
}

/**
 * Fixed 12dp slot icons built from the app's own left and right drawables.
 */
internal val PapayaCalendarPreviousMonthIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_left),
        contentDescription = null,
        modifier = Modifier.size(12.dp)
    )
}

internal val PapayaCalendarNextMonthIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_right),
        contentDescription = null,
        modifier = Modifier.size(12.dp)
    )
}

internal val PapayaCalendarTodayIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_today),
        contentDescription = null
    )
}


/**
 * Selection changes reach the calendar state in two ways: from selectedDateFlow, and from
 * PapayaDay's own onDateSelected call when a day is tapped.
 */
@Composable
fun PapayaCalendarView(
    journal: List<JournalDayModel>,
    selectedDateFlow: StateFlow<LocalDateTime>,
    onDaySelected: (LocalDate) -> Unit
) {
    // confirmSelectionChange refuses any change that would leave the list empty, so the calendar
    // cannot end up with no selected day.
    val state = rememberSelectableCalendarState(
        confirmSelectionChange = { newSelection ->
            newSelection.isNotEmpty()
        },
        selectionMode = SelectionMode.Single,
    )

    // The Unit key starts the collector once per entry into the composition and cancels it on
    // exit. A different flow passed on a later recomposition is not picked up.
    LaunchedEffect(Unit) {
        // A StateFlow hands its current value to a new collector, so the calendar selects the
        // current date right away.
        selectedDateFlow.collect { localDateTime ->
            val date = localDateTime.toLocalDate()
            state.selectionState.setSelection(listOf(date))
            // The month is set as well as the selection, so an emitted date outside the shown
            // month brings its month into view.
            state.monthState.setCurrentMonth(YearMonth.of(date.year, date.month))
        }
    }

    // For each cell, firstOrNull scans the journal list and takes the first entry with an equal
    // date. A null result draws a plain day.
    SelectableCalendar(
        modifier = Modifier
            .fillMaxWidth()
            //Take up to 42% of the available height
            .fillMaxHeight(0.42.toFloat())
            .background(MaterialTheme.colors.background),
        calendarState = state,
        dayContent = {
            val day = journal.firstOrNull { journalDate ->
                journalDate.date == it.date
            }
            PapayaDay(it, day, onDaySelected)
        },
        monthHeader = {
            PapayaMonthHeader(onDaySelected, it)
        },
        daysOfWeekHeader = {
            PapayaWeekHeader(it)
        }
    )
}

/**
 * The arrows only move the shown month, while the today button only calls onDaySelected.
 */
@Composable
fun PapayaMonthHeader(
    onDaySelected: (LocalDate) -> Unit,
    monthState: MonthState,
    modifier: Modifier = Modifier
) {
    // The end padding keeps the today button 16dp in from the right edge.
    Box(modifier = modifier
        .fillMaxWidth()
        .padding(end = 16.dp)) {
        // The arrows and title sit at CenterStart, and the today button is aligned separately to
        // CenterEnd of the same Box.
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The month is shifted with YearMonth arithmetic, so going back from January shows
            // December of the previous year, and going forward from December shows January of the
            // next year.
            IconButton(onClick = {
                monthState.setCurrentMonth(
                    monthState.currentMonth.minusMonths(1)
                )
            }) {
                Icon(
                    Icons.Default.ChevronLeft,
                    contentDescription = "Previous month"
                )
            }
            // The title text comes from the getFormattedCalendarDate extension on the month state.
            Text(
                text = monthState.getFormattedCalendarDate(),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
            IconButton(onClick = {
                monthState.setCurrentMonth(
                    monthState.currentMonth.plusMonths(1)
                )
            }) {
                Icon(
                    Icons.Default.ChevronRight,
                    contentDescription = "Next month"
                )
            }
        }
        // Changes neither monthState nor the selection directly; the calendar only moves when a
        // date arrives through selectedDateFlow.
        IconButton(onClick = {
            onDaySelected(LocalDate.now())
        }, modifier = Modifier
            .align(Alignment.CenterEnd)
            .size(24.dp)) {
            Icon(
                Icons.Default.CalendarToday,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.CenterEnd),
                contentDescription = "Today"
            )
        }
    }
}

/**
 * Gives one equal-weight, centred column per entry of daysOfWeek, in the order the list supplies.
 */
@Composable
fun PapayaWeekHeader(daysOfWeek: List<DayOfWeek>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        for (day in daysOfWeek) {
            // Short names come from the device's default locale, for example "Mon" under an
            // English locale; TextStyle here is the java.time one.
            val title = day.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            Text(
                text = title,
                modifier = modifier
                    .weight(1f)
                    .wrapContentHeight(),
                color = Color.Black,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Draws one day cell as layered Box children, where later children paint over earlier ones.
 */
@Composable
fun PapayaDay(
    state: DayState<DynamicSelectionState>,
    journalDay: JournalDayModel?,
    onDaySelected: (LocalDate) -> Unit
) {
    val date = state.date
    val selectionState: DynamicSelectionState = state.selectionState
    // Read from the calendar's shared selection state, so exactly the dates in that state draw as
    // selected.
    val isSelected = selectionState.isDateSelected(date)
    // Only past or present days of the shown month can be picked
    val selectable = state.isFromCurrentMonth && !date.isAfter(LocalDate.now())
    Box(
        modifier = Modifier
            .height(CalendarDayHeight)
            .fillMaxWidth()
    ) {
        // The tap target has no background and is the lowest layer. clickable(selectable) turns
        // clicks off for days that cannot be picked.
        Box(
            modifier = Modifier
                .size(CalendarSelectedDayIndicatorSize)
                .clip(CircleShape)
                .clickable(selectable) {
                    // The caller is told first, then the calendar's own selection is updated.
                    onDaySelected(date)
                    selectionState.onDateSelected(date)
                }
                .align(Alignment.Center)
        )

        //Draw inflammation level indicator
        val flareLevel = journalDay?.flareLevel ?: 0f
        // A missing journal day counts as flare level 0, so the gauge is drawn only for a positive
        // level on a selectable day.
        if (flareLevel > 0 && selectable) {
            Box(
                modifier = Modifier
                    .size(CalendarInflammationIndicatorSize)
                    .clip(CircleShape)
                    .background(PinkFlareBackground)
                    .align(Alignment.Center),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The pink fill grows upward from the bottom of the circle, because the parent
                // uses BottomCenter. For example, 0.5 fills the lower half, and the fill is
                // clipped to the circle.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(flareLevel.toFloat())
                        .background(PinkSymptom.copy(alpha = 0.5f))
                )
            }
        }

        //Draw selected state if it is selected
        if (isSelected) {
            // The selection disc has the same size as the tap target and covers the flare gauge.
            Box(
                modifier = Modifier
                    .size(CalendarSelectedDayIndicatorSize)
                    .clip(CircleShape)
                    .background(MaterialTheme.colors.primary)
                    .align(Alignment.Center)
            )
        }

        //Draw an outline if this is today
        if (state.isCurrentDay) {
            // The 1dp outline is drawn above the selection disc, so today stays ringed even when
            // selected.
            Box(
                modifier = Modifier
                    .size(CalendarSelectedDayIndicatorSize)
                    .border(1.dp, SolidColor(MaterialTheme.colors.primary), CircleShape)
                    .align(Alignment.Center)
            )
        }

        // Selected days get white text on the disc; otherwise the text is black, at 0.2 alpha when
        // the day cannot be picked.
        Text(
            text = date.dayOfMonth.toString(),
            modifier = Modifier.align(Alignment.Center),
            color = if (isSelected) Color.White else Color.Black.copy(alpha = if (selectable) 1f else 0.2f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            letterSpacing = 0.16.sp,
            textAlign = TextAlign.Center,
            lineHeight = 25.sp
        )

        // Entry dots are drawn only on selectable days, 2dp above the bottom edge.
        if (selectable) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // One dot per entry, in list order and in the entry's own colour. A null day or a
                // null entries list draws no dots.
                journalDay?.entries?.forEach { entry ->
                    JournalSingleEntryIndicator(entry.color)
                }
            }
        }
    }
}

/**
 * The 1dp white ring keeps neighbouring dots apart where their colours touch.
 */
@Composable
fun JournalSingleEntryIndicator(color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(CalendarEntryIndicatorSize)
            .clip(CircleShape)
            .background(color)
            .border(1.dp, SolidColor(Color.White), CircleShape)
    )
}

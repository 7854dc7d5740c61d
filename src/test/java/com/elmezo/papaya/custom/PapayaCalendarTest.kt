/*
 * Shows PapayaCalendarView with an empty journal, a selected date held in a MutableStateFlow and a
 * callback that records each tapped date in order. Days are found by their text and the arrows by
 * content description. Writing to the flow moves the shown month the way a selection from outside
 * the calendar would.
 */
package com.elmezo.papaya.custom

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.elmezo.papaya.ui.custom.PapayaCalendarView
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The journal's month calendar: the month follows the selected date and the arrows, a tap on a
 * past day of the shown month reports that date, and future days cannot be picked.
 */
@RunWith(RobolectricTestRunner::class)
class PapayaCalendarTest {
    @get:Rule
    val composeRule = createComposeRule()

    private val selectedDate = MutableStateFlow(LocalDateTime.of(2024, 3, 10, 9, 0))
    private val tapped = mutableListOf<LocalDate>()

    private fun showCalendar() = composeRule.setContent {
        PapayaCalendarView(journal = emptyList(), selectedDateFlow = selectedDate, onDaySelected = { tapped += it })
    }

    @Test
    fun tapOnADayReportsItsDateButFutureDaysStayUnpicked() {
        showCalendar()
        composeRule.onNodeWithText("March 2024").assertExists()
        // The 10 March selection opens the calendar on March 2024, and 15 March 2024 lies in the
        // past, so this tap is recorded.
        composeRule.onNodeWithText("15").performClick()
        assertEquals(listOf(LocalDate.of(2024, 3, 15)), tapped)

        // Today as the selected date shows the current month, and Next then shows the month after
        // it. That month's 15th is in the future, so the tap adds nothing.
        selectedDate.value = LocalDateTime.now()
        composeRule.onNodeWithContentDescription("Next month").performClick()
        composeRule.onNodeWithText("15").performClick()
        assertEquals(listOf(LocalDate.of(2024, 3, 15)), tapped)
    }

    @Test
    fun arrowsAndTheSelectedDateChangeTheShownMonth() {
        showCalendar()
        composeRule.onNodeWithContentDescription("Previous month").performClick()
        composeRule.onNodeWithText("February 2024").assertExists()
        composeRule.onNodeWithText("14").performClick()
        assertEquals(listOf(LocalDate.of(2024, 2, 14)), tapped)

        // A date in another year moves the shown month there directly, with no arrow taps.
        selectedDate.value = LocalDateTime.of(2023, 7, 4, 9, 0)
        composeRule.onNodeWithText("July 2023").assertExists()
    }
}

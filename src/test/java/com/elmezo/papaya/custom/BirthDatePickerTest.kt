/*
 * Drives BirthDatePicker through the Compose rule. Each case opens the picker at a start date,
 * scrolls one wheel to a new index, presses Done and checks the date that onDateChanged delivered.
 */
package com.elmezo.papaya.custom

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import com.elmezo.papaya.ui.custom.BirthDatePicker
import java.time.LocalDate
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The birth-date picker's three wheels (day, month, year): a day that the new month or year lacks
 * falls back to that month's last day.
 */
@RunWith(RobolectricTestRunner::class)
class BirthDatePickerTest {
    @get:Rule
    val composeRule = createComposeRule()

    private var chosen: LocalDate? = null

    /**
     * wheel picks among the scrollable nodes in tree order, 0 to 2 for day, month and year, and
     * index is the row within that wheel. The result stays null if Done reports nothing.
     */
    private fun pickAndConfirm(start: LocalDate, wheel: Int, index: Int): LocalDate? {
        composeRule.setContent {
            BirthDatePicker(onDismissRequest = {}, currentBirthDate = start, onDateChanged = { chosen = it })
        }
        composeRule.onAllNodes(hasScrollToIndexAction())[wheel].performScrollToIndex(index)
        composeRule.waitForIdle()
        composeRule.onNodeWithText("Done").performClick()
        return chosen
    }

    @Test
    fun monthChangeKeepsTheDayWithinTheNewMonth() {
        // 31 January, then February on the month wheel.
        assertEquals(LocalDate.of(2023, 2, 28), pickAndConfirm(LocalDate.of(2023, 1, 31), 1, 1))
    }

    @Test
    fun yearChangeFrom29FebruaryToACommonYearKeepsAValidDay() {
        // The year wheel's first row is 120 years before the current year, so 2023 sits at row
        // 2023 minus that year. Run in 2025, the first year is 1905 and the row is 118.
        val firstYear = Calendar.getInstance().get(Calendar.YEAR) - 120
        assertEquals(
            LocalDate.of(2023, 2, 28),
            pickAndConfirm(LocalDate.of(2024, 2, 29), 2, 2023 - firstYear)
        )
    }
}

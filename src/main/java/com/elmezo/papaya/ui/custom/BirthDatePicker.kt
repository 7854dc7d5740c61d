/*
 * Shows a dialog where the user picks a birth date with three list pickers: day, month and year.
 * BirthDatePicker keeps the edited date in local state and passes it to DateSelectionSection. That
 * section holds no state of its own: it reports each pick through its callback, and the dialog
 * writes the result back. The chosen date leaves the dialog only when the button is pressed.
 * Changing the month or year clamps the day so it stays valid for the new month.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.copy
import com.elmezo.papaya.util.getMonthName
import java.time.LocalDate
import java.util.Calendar

/**
 * Evaluated once when the file is first loaded, so the year range does not move while the process
 * lives.
 */
private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
/**
 * There are 241 entries, from 120 years before the current year to 120 after, so for 2024 the list
 * runs from 1904 to 2144.
 */
private val years = (currentYear - 120..currentYear + 120).map { it.toString() }
/**
 * Index i holds the label for month i + 1, and the month picker relies on that mapping.
 */
private val monthsNames = (1..12).map { it.getMonthName() }

@Composable
fun BirthDatePicker(
    onDismissRequest: () -> Unit,
    currentBirthDate: LocalDate,
    onDateChanged: (LocalDate) -> Unit
) {
    // remember has no key here, so currentBirthDate is read only on first composition and later
    // changes to it do not reset the edit.
    val tempBirthDate = remember { mutableStateOf(currentBirthDate) }
    // Dismissing the dialog without the button discards the edited date, because onDateChanged is
    // never called.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The padding before background leaves a transparent outer margin, and the padding after
        // it spaces the content inside the white area.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .background(Color.White)
                .padding(horizontal = 8.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_today),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Text(
                    text = stringResource(R.string.dialog_title_birth_day_picker),
                    modifier = Modifier.padding(start = 16.dp),
                    color = DarkBlue,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Poppins,
                    textAlign = TextAlign.Center
                )
            }

            Spacer(modifier = Modifier.height(32.dp))
            DateSelectionSection(tempBirthDate.value) { tempBirthDate.value = it }
            Spacer(modifier = Modifier.height(32.dp))

            PapayaButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                textRes = R.string.done
            ) {
                // The dialog is asked to close first, and then the edited date is handed to the
                // caller.
                onDismissRequest()
                onDateChanged(tempBirthDate.value)
            }
        }
    }
}

@Composable
fun DateSelectionSection(currentDate: LocalDate, onDateUpdated: (LocalDate) -> Unit) {
    // Rebuilt on each composition from the shown month and year, so the day picker's length
    // follows them, for example 29 entries for February 2024.
    val daysList =
        getDaysFromMonthAndYear(currentDate.monthValue, currentDate.year)
    // Pickers work with zero-based indexes, so day 1 is index 0 and January is index 0.
    val dayIndex = currentDate.dayOfMonth - 1
    val monthIndex = currentDate.monthValue - 1

    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            ItemListPicker(modifier = Modifier.weight(1f), daysList, dayIndex) {
                // The index is turned back into a day number; it cannot exceed the month length
                // because daysList has exactly that many entries.
                onDateUpdated(currentDate.copy(it + 1))
            }
            ItemListPicker(modifier = Modifier.weight(4f), monthsNames, monthIndex) {
                val month = it + 1
                // Clamp the day so it still exists in the newly selected month
                onDateUpdated(
                    currentDate.copy(
                        getDayForNewMonth(currentDate.dayOfMonth, month, currentDate.year),
                        month
                    )
                )
            }
            // The selected index is found by matching the year's string in the years list.
            ItemListPicker(
                modifier = Modifier.weight(2f),
                years,
                years.indexOf(currentDate.year.toString())
            ) {
                // The index is mapped back through the same list to get the numeric year.
                val year = years[it].toInt()
                // Clamp the day so 29 February still exists in the newly selected year
                onDateUpdated(
                    currentDate.copy(
                        getDayForNewMonth(currentDate.dayOfMonth, currentDate.monthValue, year),
                        year = year
                    )
                )
            }
        }
        // Highlight bar behind the selected row of the pickers
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
                .height(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.Gray.copy(alpha = 0.25f))
                .align(Alignment.Center)
        )
    }
}

private fun getDaysFromMonthAndYear(month: Int, year: Int): List<String> {
    // Under the leap rule, 2000 gives 29 (divisible by 400), 1900 gives 28 (divisible by 100 but
    // not 400) and 2024 gives 29.
    val days = when (month) {
        1, 3, 5, 10, 12, 7, 8 -> 31
        // Leap-year rule for February
        2 -> if (year % 400 == 0 || (year % 100 != 0 && year % 4 == 0)) 29 else 28
        else -> 30
    }
    // Returns day labels from "1" up to the month length, so the list size equals the number of
    // days.
    return (1..days).map { it.toString() }
}

/**
 * Keeps the current day if it exists in the target month, and otherwise uses that month's last
 * day.
 */
private fun getDayForNewMonth(currentDay: Int, newMonth: Int, currentYear: Int): Int {
    val totalDaysOfNewMonth = getDaysFromMonthAndYear(newMonth, currentYear)
    // For 31 January moved to February 2023, the list size is 28 and 28 is returned, while 30
    // moved to April stays 30.
    return if (currentDay > totalDaysOfNewMonth.size) totalDaysOfNewMonth.size
    else currentDay
}

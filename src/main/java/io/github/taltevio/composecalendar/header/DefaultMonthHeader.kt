/*
 * Draws a centred calendar header row: a previous arrow, the month name, the year, and a next
 * arrow. Both arrows write a new value into monthState.currentMonth, and both labels read that
 * same property, so the header moves the shared month state rather than keeping its own. The test
 * tags let UI tests find the two buttons and the month label.
 */
package io.github.taltevio.composecalendar.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import java.time.format.TextStyle
import java.util.Locale

/**
 * A default Composable header showing the selected month and year. Displays arrows for
 * incrementing and decrementing the month.
 *
 * @param monthState The [MonthState] of the calendar.
 * @param modifier A modifier of the root component.
 */
@Composable
fun DefaultMonthHeader(
        monthState: MonthState,
        modifier: Modifier = Modifier,
        ) {
    Row(
            modifier = modifier
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
    ) {

        IconButton(
                modifier = Modifier.testTag("Decrement"),
                onClick = { monthState.currentMonth = monthState.currentMonth.minusMonths(1) },
                content = { Icon(Icons.Default.ChevronLeft, "Previous") },

                )

        // The full month name comes from the device's default locale.
        val monthNameText = monthState.currentMonth.month.getDisplayName(
                TextStyle.FULL,
                Locale.getDefault()
        )
        // Lowercasing first and then title-casing the first character gives one form for every
        // locale. For example, "JANUARY" and "january" both end as "January".
        val monthName = monthNameText.lowercase(Locale.ROOT)
        val capitalizedMonth =
            monthName.replaceFirstChar { it.titlecase() }

        Text(
                modifier = Modifier.testTag("MonthLabel"),
                text = capitalizedMonth,
                style = MaterialTheme.typography.h4
        )

        // This keeps an 8 dp gap between the month name and the year.
        Spacer(modifier = Modifier.width(8.dp))

        Text(
                text = monthState.currentMonth.year.toString(),
                style = MaterialTheme.typography.h4
        )

        IconButton(
                modifier = Modifier.testTag("Increment"),
                onClick = { monthState.currentMonth = monthState.currentMonth.plusMonths(1) },
                content = { Icon(Icons.Default.ChevronRight, "Next") },
        )
    }
}

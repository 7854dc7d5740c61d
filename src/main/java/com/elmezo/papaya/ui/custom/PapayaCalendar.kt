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

// Week header slot of the selectable calendar
internal val PapayaCalendarWeekHeader: @Composable BoxScope.(List<DayOfWeek>) -> Unit = {
    PapayaWeekHeader(it)
}

/**
 * Both month arrows are fixed at 12dp, while the today icon keeps the default icon size.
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
 * Marks the days of the week on the header of the calendar view.
 */
@Composable
fun PapayaWeekHeader(daysOfWeek: List<DayOfWeek>, modifier: Modifier = Modifier) {
    // Labels follow the order of daysOfWeek, so the caller decides which day comes first.
    Row(
        modifier
            .fillMaxWidth()
            .padding(top = FISlimMedium),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        daysOfWeek.onEach {
            // Uses the first locale in the current configuration, so names follow the device
            // language. For example, MONDAY becomes "Mon" in English and is shown as "MON".
            val dayOfWeek = it.getDisplayName(TextStyle.SHORT, LocalConfiguration.current.locales[0])
            Text(
                text = dayOfWeek.uppercase(),
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}

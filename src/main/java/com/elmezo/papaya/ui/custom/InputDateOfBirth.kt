package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.elmezo.papaya.R
import com.elmezo.papaya.util.getDateString
import java.time.LocalDate

/**
 * A date field showing date ("05 Mar 1990") or nothing; a tap opens BirthDatePicker on that date
 * (today when there is none), and Done there reports the picked date.
 */
@Composable
fun InputDateOfBirth(
    date: LocalDate?,
    modifier: Modifier = Modifier,
    onDateSelected: (LocalDate) -> Unit
) {
    val showPicker = remember { mutableStateOf(false) }
    PapayaFieldBox(
        modifier = modifier,
        text = date?.getDateString() ?: "",
        iconRes = R.drawable.ic_today,
        onClick = { showPicker.value = true }
    )
    if (showPicker.value) {
        BirthDatePicker(
            onDismissRequest = { showPicker.value = false },
            currentBirthDate = date ?: LocalDate.now(),
            onDateChanged = onDateSelected
        )
    }
}

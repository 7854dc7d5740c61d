// Stand-in for the calendar library io.github.taltevio.composecalendar, which no registry here
// serves: only the members this project calls, written from its callers.
package io.github.taltevio.composecalendar.selection

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate

/**
 * The selected dates of a calendar. A tap goes through [onDateSelected], which asks
 * confirmSelectionChange before it changes the selection; [selection] set directly is kept as is.
 */
class DynamicSelectionState(
    private val confirmSelectionChange: (List<LocalDate>) -> Boolean,
    private val selectionMode: SelectionMode,
    initialSelection: List<LocalDate> = emptyList()
) {
    var selection by mutableStateOf(initialSelection)

    fun isDateSelected(date: LocalDate): Boolean = date in selection

    /** In Single mode a tap selects the date, or clears the selection when it is the selected one. */
    fun onDateSelected(date: LocalDate) {
        val newSelection = when (selectionMode) {
            SelectionMode.Single -> if (isDateSelected(date)) emptyList() else listOf(date)
        }
        if (confirmSelectionChange(newSelection)) selection = newSelection
    }
}

/** Replaces the selection without asking confirmSelectionChange. */
fun DynamicSelectionState.setSelection(selection: List<LocalDate>) {
    this.selection = selection
}

/*
 * Two-state marker for the options menu; isExpanded is true only for Expanded.
 */
package com.elmezo.papaya.data.model

sealed class JournalEntryOptionsMenuStateModel {
    object Collapsed : JournalEntryOptionsMenuStateModel()
    object Expanded : JournalEntryOptionsMenuStateModel()

    val isExpanded: Boolean
        get() = this is Expanded
}

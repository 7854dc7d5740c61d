/*
 * Binds one journal entry to a selection callback, giving a no-argument action that passes that
 * entry.
 */
package com.elmezo.papaya.ui.journal

import com.elmezo.papaya.data.model.JournalEntryModel

private class SelectEntryAction(
    private val onEntrySelected: (JournalEntryModel) -> Unit,
    private val journalEntry: JournalEntryModel
) : () -> Unit {

    override fun invoke() {
        onEntrySelected(journalEntry)
    }
}

/*
 * Binds one journal entry to a removal callback, giving a no-argument action that passes that
 * entry.
 */
package com.elmezo.papaya.ui.journal

import com.elmezo.papaya.data.model.JournalEntryModel

private class RemoveEntryAction(
    private val onEntryRemoved: (JournalEntryModel) -> Unit,
    private val journalEntry: JournalEntryModel
) : () -> Unit {

    override fun invoke() {
        onEntryRemoved(journalEntry)
    }
}

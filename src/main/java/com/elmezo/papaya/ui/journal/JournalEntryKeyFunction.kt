/*
 * Keys a journal entry by its hashCode, so equal entries share a key and unequal ones may collide.
 */
package com.elmezo.papaya.ui.journal

import com.elmezo.papaya.data.model.JournalEntryModel

internal data object JournalEntryKeyFunction : (JournalEntryModel) -> Int {

    override fun invoke(journalEntry: JournalEntryModel): Int {
        return journalEntry.hashCode()
    }
}

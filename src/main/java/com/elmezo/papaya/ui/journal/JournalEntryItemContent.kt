/*
 * Adds one JournalEntryItem per journal entry to a lazy list, each followed by a 4 dp gap, and
 * binds the entry into the select and remove callbacks so the caller receives the model itself.
 */
package com.elmezo.papaya.ui.journal

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.data.model.JournalEntryModel

fun LazyListScope.JournalEntryItemContent(
    items: List<JournalEntryModel>,
    onEntrySelected: (JournalEntryModel) -> Unit,
    onEntryRemoved: (JournalEntryModel) -> Unit
) {
    // One lazy item is made per element, and an empty list adds nothing.
    items(items) { item ->
        JournalEntryItem(
            onClick = { onEntrySelected(item) },
            onEntryRemoved = { onEntryRemoved(item) },
            entry = item
        )
        // The spacer is inside each item, so the last entry also gets a trailing gap.
        Spacer(modifier = Modifier.height(4.dp))
    }
}

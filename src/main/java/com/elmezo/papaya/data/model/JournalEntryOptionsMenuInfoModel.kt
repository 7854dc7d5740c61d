/*
 * Snapshot of the entry options menu: its options, collapsed or expanded state and two offsets,
 * defaulting to empty, collapsed and zero.
 */
package com.elmezo.papaya.data.model

import androidx.compose.ui.geometry.Offset

data class JournalEntryOptionsMenuInfoModel(
    val options: List<JournalEntryMenuOptionModel> = emptyList(),
    val currentState: JournalEntryOptionsMenuStateModel = JournalEntryOptionsMenuStateModel.Collapsed,
    val buttonPosition: Offset = Offset.Zero,
    val centerPosition: Offset = Offset.Zero
)

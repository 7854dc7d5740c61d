package com.elmezo.papaya.ui.main

import androidx.compose.runtime.MutableState

import com.elmezo.papaya.data.model.JournalEntryOptionsMenuInfoModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Class for updating the options menu information of an entry in the journal.
 */
internal class JournalOptionsMenuCollector(private val journalEntryOptionsMenuInfo: MutableState<JournalEntryOptionsMenuInfoModel>) :
    FlowCollector<JournalEntryOptionsMenuInfoModel> {
    /**
     * Each emission replaces the state value, so Compose readers recompose with the latest menu
     * info.
     */
    override suspend fun emit(value: JournalEntryOptionsMenuInfoModel) {
        journalEntryOptionsMenuInfo.value = value
    }
}

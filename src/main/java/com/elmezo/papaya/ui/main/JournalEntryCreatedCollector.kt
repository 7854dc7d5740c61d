package com.elmezo.papaya.ui.main

import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.SnackbarMessageModel
import kotlinx.coroutines.flow.FlowCollector

/*
 * Show the journal entry created message in the snackbar whenever an entry has been saved
 */
internal class JournalEntryCreatedCollector(private val viewModel: MainViewModel): FlowCollector<String> {

    /**
     * The entry ID itself is ignored; every emission shows the same fixed text.
     */
    override suspend fun emit(value: String) {
        viewModel.snackbarMessageFlow.value = SnackbarMessageModel(
            titleRes = R.string.snackbar_title_journal_entry_created,
            messageRes = R.string.snackbar_message_journal_entry_created //No ID to show to the user so default text applied
        )
    }
}

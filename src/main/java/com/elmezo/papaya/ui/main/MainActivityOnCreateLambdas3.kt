package com.elmezo.papaya.ui.main

import androidx.compose.runtime.MutableState
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuInfoModel

/**
 * Collects the journal entry options menu info into the given state.
 * */
internal class MainActivityOnCreateLambdas3(
	private val activity: MainActivity,
	private val state: MutableState<JournalEntryOptionsMenuInfoModel>
) {
	/**
	 * Suspends for as long as the flow emits, passing each value to JournalEntryOptionsCollector.
	 */
	suspend fun invoke() = activity.mainViewModel.readJournalEntriesOptionsInfo.collect(JournalEntryOptionsCollector(state))
}

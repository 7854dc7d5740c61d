package com.elmezo.papaya.ui.main

import androidx.compose.runtime.MutableState
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuInfoModel

/**
 * Stores the given journal entry options menu info in the state.
 * */
internal class MainActivityOnCreateMenuInfoUpdate(
	private val state: MutableState<JournalEntryOptionsMenuInfoModel>
) :
	(JournalEntryOptionsMenuInfoModel) -> Unit {
	override fun invoke(it: JournalEntryOptionsMenuInfoModel) {
		// Readers recompose only if the new value differs under the state's equality policy.
		state.value = it
	}
}

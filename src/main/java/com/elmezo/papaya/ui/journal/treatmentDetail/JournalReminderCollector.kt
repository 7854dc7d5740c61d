/*
 * Flow collector that, for each emitted Unit, leaves the current screen through
 * returnWithoutLoggingScreenEvent and then asks the view model whether the journal reminder should
 * be shown.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail

import androidx.navigation.NavController
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent
import kotlinx.coroutines.flow.FlowCollector

internal class JournalReminderCollector(
	private val navController: NavController,
	private val viewModel: TreatmentDetailViewModel
) : FlowCollector<Unit> {
	override suspend fun emit(value: Unit) {
		navController.returnWithoutLoggingScreenEvent()
		// This check runs only after the return call has completed.
		viewModel.checkIfJournalReminderShouldBeDisplayed()
	}
}

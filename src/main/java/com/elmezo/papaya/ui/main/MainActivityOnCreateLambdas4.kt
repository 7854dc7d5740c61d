package com.elmezo.papaya.ui.main

import androidx.navigation.NavHostController
import com.elmezo.papaya.data.model.PapayaRoute

/**
 * Navigates to the journal reminder flow whenever it is requested.
 * */
internal class MainActivityOnCreateLambdas4(
	private val activity: MainActivity,
	private val navController: NavHostController
) {
	suspend fun invoke() =
		activity.mainViewModel.displayJournalReminderFlow.collect {
			// The emitted value is ignored, and each emission pushes the reminder route again.
			navController.navigate(PapayaRoute.JournalReminderFlow.name)
		}
}

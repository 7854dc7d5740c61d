/*
 * Flow collector that navigates to the route string PapayaRoute.SelectionWithSearch.name whenever
 * an event is emitted.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail

import androidx.navigation.NavController
import com.elmezo.papaya.data.model.PapayaRoute
import kotlinx.coroutines.flow.FlowCollector

internal class SelectionWithSearchNavigator(
	private val navController: NavController
) : FlowCollector<Unit> {
	/**
	 * The emitted value carries no data, and each emission makes one navigate call.
	 */
	override suspend fun emit(value: Unit) {
		navController.navigate(PapayaRoute.SelectionWithSearch.name)
	}
}

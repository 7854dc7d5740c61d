/*
 * Collects a Unit flow and, after a 50 ms delay for each emission, navigates to the Journal route,
 * clearing the back stack with popUpTo(0).
 */
package com.elmezo.papaya.ui.intro

import androidx.navigation.NavController
import com.elmezo.papaya.data.model.PapayaRoute
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class JournalCollector(private val navController: NavController) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        delay(50)
        navController.navigate(PapayaRoute.Journal.name) {
            popUpTo(0)
        }
    }

}

/*
 * Collects integer events and navigates back on every one, ignoring the emitted value, through the
 * helper that skips screen-event logging.
 */
package com.elmezo.papaya.ui.reports.details

import androidx.navigation.NavController
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent
import kotlinx.coroutines.flow.FlowCollector

class NavigateBackCollector(private val navController: NavController) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        navController.returnWithoutLoggingScreenEvent()
    }
}

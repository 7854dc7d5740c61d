/*
 * Collects route strings from a flow and navigates the given NavController to each one in turn.
 */
package com.elmezo.papaya.ui.journal

import androidx.navigation.NavController

import kotlinx.coroutines.flow.FlowCollector

private class JournalNavigationCollector(
    private val navController: NavController
) : FlowCollector<String> {

    override suspend fun emit(route: String) {
        navController.navigate(route)
    }
}

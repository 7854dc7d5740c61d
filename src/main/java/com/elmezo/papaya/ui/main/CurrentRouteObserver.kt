package com.elmezo.papaya.ui.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.data.model.getPapayaRouteByName

/**
 * Called in MainActivity.onCreate.
 */
internal suspend fun observeCurrentRoute(
    navController: NavHostController,
    activity: MainActivity,
    currentRoute: MutableState<PapayaRoute>
) {
    // collect only returns when the coroutine is cancelled, so this must run in its own launched
    // coroutine.
    navController.currentBackStackEntryFlow.collect { navBackStackEntry ->
        val destination = navBackStackEntry.destination
        // The route is updated before logging, so the screen name comes from the entry just shown.
        currentRoute.value = getPapayaRouteByName(destination.route)
        // A missing flag counts as a forward navigation.
        val paramValue = navBackStackEntry.savedStateHandle.get<Boolean>("navigate_back")
        // Screen views are only logged when the entry was not reached by navigating back
        if (paramValue == null || !paramValue) {
            activity.mainViewModel.logScreenView(
                currentRoute.value.screenName
            )
        }
    }
}

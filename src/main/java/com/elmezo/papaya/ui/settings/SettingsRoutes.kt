/*
 * Builds the contents of the settings and analytics-logs destinations. Each returned lambda runs
 * for the back-stack entry being shown, takes the screen's view model from that entry and passes
 * the nav controller on.
 */
package com.elmezo.papaya.ui.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elmezo.papaya.ui.settings.analytics.AnalyticsLogsScreen
import com.elmezo.papaya.util.hiltViewModel

internal fun settingsContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SettingsScreen(it.hiltViewModel(), navController)
}

internal fun analyticsLogsContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    AnalyticsLogsScreen(it.hiltViewModel(), navController)
}

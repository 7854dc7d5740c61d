package com.elmezo.papaya.ui.reports

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.elmezo.papaya.ui.reports.create.NewReportScreen
import com.elmezo.papaya.ui.reports.details.ReportDetailsScreen
import com.elmezo.papaya.ui.reports.details.bodymap.ReportPhotosBodyMapScreen
import com.elmezo.papaya.ui.reports.details.bodymap.photos.ReportPhotosDetailsScreen

// Destinations of the report routes in PapayaNavGraphBuilder. Each screen gets its view model
// from Hilt, scoped to the back stack entry, so the route arguments reach its SavedStateHandle.

/**
 * Report ids are UUID strings.
 */
internal val reportIdArgument: NavType<String?> = NavType.StringType

internal fun reportsContent(
    navController: NavHostController,
    bottomPadding: Float,
    dirtyFlags: Int
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ReportsScreen(hiltViewModel(), navController, bottomPadding.dp)
}

internal fun newReportContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    NewReportScreen(hiltViewModel(), navController)
}

internal fun reportDetailsContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    ReportDetailsScreen(hiltViewModel(), navController, backStackEntry.arguments?.getString("id"))
}

internal fun reportPhotosBodyMapContent(
    frontMaskPath: String,
    backMaskPath: String,
    navController: NavHostController,
    dirtyFlags: Int
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ReportPhotosBodyMapScreen(hiltViewModel(), frontMaskPath, backMaskPath, navController)
}

internal fun reportPhotosDetailsContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ReportPhotosDetailsScreen(hiltViewModel(), navController)
}

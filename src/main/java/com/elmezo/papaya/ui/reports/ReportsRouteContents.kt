package com.elmezo.papaya.ui.reports

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.elmezo.papaya.data.model.ARG_ID
import com.elmezo.papaya.ui.reports.create.NewReportScreen
import com.elmezo.papaya.ui.reports.details.ReportDetailsScreen
import com.elmezo.papaya.ui.reports.details.bodymap.ReportPhotosBodyMapScreen
import com.elmezo.papaya.ui.reports.details.bodymap.photos.ReportPhotosDetailsScreen
import com.elmezo.papaya.util.hiltViewModel

/**
 * Route contents of the report destinations, as PapayaNavGraphBuilder registers them. Each one
 * makes its view model in the back-stack entry through the activity's Hilt factory, so the route
 * arguments (id, bodyMap, photos) reach the view model's SavedStateHandle.
 */
internal typealias ReportsRouteContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * Report ids are UUID strings.
 */
internal val reportIdArgument: NavType<String?> = NavType.StringType

internal fun reportsContent(navController: NavHostController, bottomPadding: Float, dirtyFlags: Int): ReportsRouteContent =
    { ReportsScreen(it.hiltViewModel(), navController, bottomPadding.dp) }

internal fun newReportContent(navController: NavHostController): ReportsRouteContent =
    { NewReportScreen(it.hiltViewModel(), navController) }

internal fun reportDetailsContent(navController: NavHostController): ReportsRouteContent =
    { ReportDetailsScreen(it.hiltViewModel(), navController, it.arguments?.getString(ARG_ID)) }

internal fun reportPhotosBodyMapContent(
    frontMaskPath: String,
    backMaskPath: String,
    navController: NavHostController,
    dirtyFlags: Int
): ReportsRouteContent =
    { ReportPhotosBodyMapScreen(it.hiltViewModel(), frontMaskPath, backMaskPath, navController) }

internal fun reportPhotosDetailsContent(navController: NavHostController): ReportsRouteContent =
    { ReportPhotosDetailsScreen(it.hiltViewModel(), navController) }

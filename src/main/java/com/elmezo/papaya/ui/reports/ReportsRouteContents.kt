package com.elmezo.papaya.ui.reports

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.elmezo.papaya.data.model.ARG_ID
import com.elmezo.papaya.ui.reports.create.NewReportScreen
import com.elmezo.papaya.ui.reports.details.ReportDetailsScreen
import com.elmezo.papaya.ui.reports.details.bodymap.ReportPhotosBodyMapScreen
import com.elmezo.papaya.ui.reports.details.bodymap.photos.ReportPhotosDetailsScreen
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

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

@Composable
private inline fun <reified VM : ViewModel> NavBackStackEntry.entryViewModel(): VM {
    var context = LocalContext.current
    while (context !is Activity) context = (context as ContextWrapper).baseContext
    return viewModel(this, factory = HiltViewModelFactory.createInternal(context, defaultViewModelProviderFactory))
}

internal fun reportsContent(navController: NavHostController, bottomPadding: Float, dirtyFlags: Int): ReportsRouteContent =
    { ReportsScreen(it.entryViewModel(), navController, bottomPadding.dp) }

internal fun newReportContent(navController: NavHostController): ReportsRouteContent =
    { NewReportScreen(it.entryViewModel(), navController) }

internal fun reportDetailsContent(navController: NavHostController): ReportsRouteContent =
    { ReportDetailsScreen(it.entryViewModel(), navController, it.arguments?.getString(ARG_ID)) }

internal fun reportPhotosBodyMapContent(
    frontMaskPath: String,
    backMaskPath: String,
    navController: NavHostController,
    dirtyFlags: Int
): ReportsRouteContent =
    { ReportPhotosBodyMapScreen(it.entryViewModel(), frontMaskPath, backMaskPath, navController) }

internal fun reportPhotosDetailsContent(navController: NavHostController): ReportsRouteContent =
    { ReportPhotosDetailsScreen(it.entryViewModel(), navController) }

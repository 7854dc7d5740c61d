package com.elmezo.papaya.ui.journal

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
import com.elmezo.papaya.ui.journal.bodyPartPhotos.BodyPartPhotosDetailScreen
import com.elmezo.papaya.ui.journal.photosDetail.PhotosDetailScreen
import com.elmezo.papaya.ui.journal.reminder.JournalReminderFlowScreen
import com.elmezo.papaya.ui.journal.symptomDetail.SymptomDetailScreen
import com.elmezo.papaya.ui.journal.treatmentDetail.TreatmentDetailScreen
import com.elmezo.papaya.ui.journal.triggerDetail.TriggerDetailScreen
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/**
 * Route contents of the journal destinations, as PapayaNavGraphBuilder registers them. Each one
 * makes its view model in the back-stack entry through the activity's Hilt factory.
 */
internal typealias JournalRouteContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

internal val symptomIdArgument: NavType<String?> = NavType.StringType
internal val triggerIdArgument: NavType<String?> = NavType.StringType
internal val treatmentIdArgument: NavType<String?> = NavType.StringType
internal val journalPhotosIdArgument: NavType<String?> = NavType.StringType

@Composable
private inline fun <reified VM : ViewModel> NavBackStackEntry.entryViewModel(): VM {
    var context = LocalContext.current
    while (context !is Activity) context = (context as ContextWrapper).baseContext
    return viewModel(this, factory = HiltViewModelFactory.createInternal(context, defaultViewModelProviderFactory))
}

private fun NavBackStackEntry.entryId(): String? = arguments?.getString(ARG_ID)

internal fun journalContent(navController: NavHostController, bottomPadding: Float, dirtyFlags: Int): JournalRouteContent =
    { JournalScreen(it.entryViewModel(), navController, bottomPadding.dp) }

internal fun journalReminderFlowContent(navController: NavHostController): JournalRouteContent =
    { JournalReminderFlowScreen(it.entryViewModel(), navController) }

internal fun newSymptomContent(navController: NavHostController): JournalRouteContent =
    { SymptomDetailScreen(it.entryViewModel(), navController, null) }

internal fun symptomDetailsContent(navController: NavHostController): JournalRouteContent =
    { SymptomDetailScreen(it.entryViewModel(), navController, it.entryId()) }

internal fun newTriggerContent(navController: NavHostController): JournalRouteContent =
    { TriggerDetailScreen(it.entryViewModel(), navController, "0") }

internal fun triggerDetailsContent(navController: NavHostController): JournalRouteContent =
    { TriggerDetailScreen(it.entryViewModel(), navController, it.entryId() ?: "0") }

internal fun newTreatmentContent(navController: NavHostController): JournalRouteContent =
    { TreatmentDetailScreen(it.entryViewModel(), navController, null) }

internal fun treatmentDetailsContent(navController: NavHostController): JournalRouteContent =
    { TreatmentDetailScreen(it.entryViewModel(), navController, it.entryId()) }

internal fun newJournalPhotosContent(navController: NavHostController): JournalRouteContent =
    { PhotosDetailScreen(it.entryViewModel(), navController, "0") }

internal fun journalPhotosDetailsContent(navController: NavHostController): JournalRouteContent =
    { PhotosDetailScreen(it.entryViewModel(), navController, it.entryId() ?: "0") }

internal fun photoDetailsBodyMapContent(
    navController: NavHostController,
    frontMaskPath: String,
    backMaskPath: String,
    dirtyFlags: Int
): JournalRouteContent =
    { BodyPartPhotosDetailScreen(it.entryViewModel(), navController, frontMaskPath, backMaskPath) }

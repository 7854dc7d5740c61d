/*
 * Builds the content lambdas for the journal routes. Detail routes read an optional String id from
 * the entry's arguments through entryId and pass it to their screen, while new-entry routes pass a
 * fixed value. Symptom and treatment screens get null for a new entry. Trigger and photos screens
 * get "0", both for a new entry and when a detail route has no id.
 */
package com.elmezo.papaya.ui.journal

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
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
import com.elmezo.papaya.util.hiltViewModel

/**
 * Route contents of the journal destinations, as PapayaNavGraphBuilder registers them. Each one
 * makes its view model in the back-stack entry through the activity's Hilt factory.
 */
internal typealias JournalRouteContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * Typed NavType<String?> because StringType allows null values.
 */
internal val symptomIdArgument: NavType<String?> = NavType.StringType
internal val triggerIdArgument: NavType<String?> = NavType.StringType
internal val treatmentIdArgument: NavType<String?> = NavType.StringType
internal val journalPhotosIdArgument: NavType<String?> = NavType.StringType

/**
 * Returns null when the entry has no arguments bundle or no ARG_ID string in it.
 */
private fun NavBackStackEntry.entryId(): String? = arguments?.getString(ARG_ID)

/**
 * dirtyFlags is not read. bottomPadding arrives as a Float and becomes dp, so 56f gives 56.dp.
 */
internal fun journalContent(navController: NavHostController, bottomPadding: Float, dirtyFlags: Int): JournalRouteContent =
    { JournalScreen(it.hiltViewModel(), navController, bottomPadding.dp) }

internal fun journalReminderFlowContent(navController: NavHostController): JournalRouteContent =
    { JournalReminderFlowScreen(it.hiltViewModel(), navController) }

internal fun newSymptomContent(navController: NavHostController): JournalRouteContent =
    { SymptomDetailScreen(it.hiltViewModel(), navController, null) }

/**
 * The id is passed through as is. A missing id gives the same null that newSymptomContent passes.
 */
internal fun symptomDetailsContent(navController: NavHostController): JournalRouteContent =
    { SymptomDetailScreen(it.hiltViewModel(), navController, it.entryId()) }

internal fun newTriggerContent(navController: NavHostController): JournalRouteContent =
    { TriggerDetailScreen(it.hiltViewModel(), navController, "0") }

/**
 * A missing id falls back to "0", the same value newTriggerContent passes.
 */
internal fun triggerDetailsContent(navController: NavHostController): JournalRouteContent =
    { TriggerDetailScreen(it.hiltViewModel(), navController, it.entryId() ?: "0") }

internal fun newTreatmentContent(navController: NavHostController): JournalRouteContent =
    { TreatmentDetailScreen(it.hiltViewModel(), navController, null) }

/**
 * As with symptoms, a missing id gives the same null that newTreatmentContent passes.
 */
internal fun treatmentDetailsContent(navController: NavHostController): JournalRouteContent =
    { TreatmentDetailScreen(it.hiltViewModel(), navController, it.entryId()) }

internal fun newJournalPhotosContent(navController: NavHostController): JournalRouteContent =
    { PhotosDetailScreen(it.hiltViewModel(), navController, "0") }

/**
 * A missing id falls back to "0", the value newJournalPhotosContent passes.
 */
internal fun journalPhotosDetailsContent(navController: NavHostController): JournalRouteContent =
    { PhotosDetailScreen(it.hiltViewModel(), navController, it.entryId() ?: "0") }

/**
 * Both mask paths are captured once and passed to every composition of the screen. dirtyFlags is
 * not read.
 */
internal fun photoDetailsBodyMapContent(
    navController: NavHostController,
    frontMaskPath: String,
    backMaskPath: String,
    dirtyFlags: Int
): JournalRouteContent =
    { BodyPartPhotosDetailScreen(it.hiltViewModel(), navController, frontMaskPath, backMaskPath) }

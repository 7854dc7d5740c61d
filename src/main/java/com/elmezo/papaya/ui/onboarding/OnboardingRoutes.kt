package com.elmezo.papaya.ui.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elmezo.papaya.ui.journal.bodyPartPhotos.BodyPartPhotosDetailScreen
import com.elmezo.papaya.util.hiltViewModel

internal fun onboardingContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    OnboardingScreen(it.hiltViewModel(), navController)
}

/**
 * The body areas of the medical information step. They are picked on the journal's body map,
 * which edits the body-part list that OnboardingViewModel reads. dirtyFlags is taken like the
 * other body-map routes but not read.
 */
internal fun medicalInformationBodyMapContent(
    navController: NavHostController,
    frontMaskPath: String,
    backMaskPath: String,
    dirtyFlags: Int
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    BodyPartPhotosDetailScreen(it.hiltViewModel(), navController, frontMaskPath, backMaskPath)
}

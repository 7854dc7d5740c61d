package com.elmezo.papaya.ui.splash

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elmezo.papaya.util.hiltViewModel

/**
 * Route content of the splash destination, as PapayaNavGraphBuilder registers it. The view model
 * lives in the back-stack entry and is made by the activity's Hilt factory.
 */
internal fun splashContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SplashScreen(it.hiltViewModel(), navController)
}

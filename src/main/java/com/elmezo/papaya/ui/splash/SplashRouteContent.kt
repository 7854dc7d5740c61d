package com.elmezo.papaya.ui.splash

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/**
 * Route content of the splash destination, as PapayaNavGraphBuilder registers it. The view model
 * lives in the back-stack entry and is made by the activity's Hilt factory.
 */
internal fun splashContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val activity = LocalContext.current as Activity
    SplashScreen(
        viewModel(
            backStackEntry,
            factory = HiltViewModelFactory.createInternal(
                activity,
                backStackEntry.defaultViewModelProviderFactory
            )
        ),
        navController
    )
}

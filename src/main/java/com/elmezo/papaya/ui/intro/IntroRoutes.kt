/*
 * Supplies the intro route's content: a lambda building IntroScreen with a view model got from the
 * received back-stack entry.
 */
package com.elmezo.papaya.ui.intro

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elmezo.papaya.util.hiltViewModel

internal fun introContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    IntroScreen(it.hiltViewModel(), navController)
}

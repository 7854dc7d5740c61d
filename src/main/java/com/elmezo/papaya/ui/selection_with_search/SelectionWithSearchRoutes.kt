/*
 * Provides the selection-with-search destination's content, which takes its view model from the
 * shown back-stack entry and hands the nav controller to the screen.
 */
package com.elmezo.papaya.ui.selection_with_search

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elmezo.papaya.util.hiltViewModel

internal fun selectionWithSearchContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SelectionWithSearchScreen(it.hiltViewModel(), navController)
}

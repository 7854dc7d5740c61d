/*
 * Supplies the multi-selection route's content: a lambda building MultiSelectionScreen with a view
 * model got from the received back-stack entry.
 */
package com.elmezo.papaya.ui.multi_selection

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elmezo.papaya.util.hiltViewModel

internal fun multiSelectionContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MultiSelectionScreen(it.hiltViewModel(), navController)
}

package com.elmezo.papaya.ui.resources

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elmezo.papaya.util.hiltViewModel

/**
 * Content of the resources tab. dirtyFlags is taken like the other tab routes but not read.
 */
internal fun resourcesContent(
    navController: NavHostController,
    bottomPadding: Float,
    dirtyFlags: Int
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ResourcesScreen(it.hiltViewModel(), navController, bottomPadding.dp)
}

/*
 * Builds the contents of the profile and edit-profile destinations. Each returned lambda runs for
 * the back-stack entry being shown, takes the screen's view model from that entry and passes the
 * nav controller on.
 */
package com.elmezo.papaya.ui.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elmezo.papaya.ui.profile.edit.EditProfileScreen
import com.elmezo.papaya.util.hiltViewModel

internal fun profileContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ProfileScreen(it.hiltViewModel(), navController)
}

internal fun editProfileContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    EditProfileScreen(it.hiltViewModel(), navController)
}

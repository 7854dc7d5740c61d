/*
 * Navigation helpers for flagging a back return in the revealed entry's saved state and for
 * building Hilt view models scoped to a back-stack entry; the latter casts LocalContext to
 * Activity, so it needs an Activity context.
 */
package com.elmezo.papaya.util

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.elmezo.papaya.util.Constants.Navigation.NAVIGATION_BACK_BUTTON
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

fun NavController.returnWithoutLoggingScreenEvent() {
	// Popping first makes currentBackStackEntry the revealed screen, where the flag must land.
	popBackStack()
	currentBackStackEntry?.savedStateHandle?.set(NAVIGATION_BACK_BUTTON, true)
}

/**
 * The destination's view model, made by Hilt and kept for as long as this back-stack entry.
 */
@Composable
inline fun <reified VM : ViewModel> NavBackStackEntry.hiltViewModel(): VM = viewModel(
	viewModelStoreOwner = this,
	factory = HiltViewModelFactory.createInternal(
		LocalContext.current as Activity,
		defaultViewModelProviderFactory
	)
)

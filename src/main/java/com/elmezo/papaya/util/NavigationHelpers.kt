package com.elmezo.papaya.util

import androidx.navigation.NavController
import com.elmezo.papaya.util.Constants.Navigation.NAVIGATION_BACK_BUTTON

fun NavController.returnWithoutLoggingScreenEvent() {
	// Pop first so the flag lands on the screen being returned to; with nothing left, no flag is
	// set.
	popBackStack()
	currentBackStackEntry?.savedStateHandle?.set(NAVIGATION_BACK_BUTTON, true)
}

/*
 * Renders the bottom bar only when the current route's showBottomBar flag is set, feeding it the
 * news and surveys new-content flags, the selected tab index, and callbacks that update that index
 * or navigate to a route.
 */
package com.elmezo.papaya.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.elmezo.papaya.data.model.PapayaRoute

/**
 * Shows the bottom bar when the current route asks for it.
 * */
internal class MainActivityOnCreateBottomBar(
	private val activity: MainActivity,
	private val tabIndex: MutableIntState,
	private val currentRoute: MutableState<PapayaRoute>,
	private val newsNewContent: State<Boolean>,
	private val surveysNewContent: State<Boolean>,
	private val navController: NavHostController
) {
	@Composable
	operator fun invoke() {
		val currentDestination = currentRoute.value

		if (currentDestination.showBottomBar) {
			// Keyed on tabIndex, so the same callback survives recompositions while the state
			// object is unchanged.
			val changeSelectedTab: (Int) -> Unit = remember(tabIndex) { { tabIndex.intValue = it } }
			// The navigate callback pops up to destination id 0 inclusively, clearing the back
			// stack so the chosen route becomes its only entry.
			activity.PapayaBottomBar(
				newsNewContent.value,
				surveysNewContent.value,
				tabIndex.intValue,
				changeSelectedTab,
				{ route ->
					navController.navigate(route.name) { popUpTo(0) { inclusive = true } }
				}
			)
		}
	}
}

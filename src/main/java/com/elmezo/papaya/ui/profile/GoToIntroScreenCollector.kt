package com.elmezo.papaya.ui.profile

import androidx.navigation.NavController
import com.elmezo.papaya.data.model.PapayaRoute
import kotlinx.coroutines.flow.FlowCollector

internal class GoToIntroScreenCollector(private val navController: NavController) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Clears the back stack, so Back from the intro cannot return to the logged-out profile.
        navController.navigate(PapayaRoute.Intro.name) {
            popUpTo(0)
        }
    }
}

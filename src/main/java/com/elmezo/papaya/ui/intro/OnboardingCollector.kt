/*
 * IntroScreen uses this to collect readUpdatedOnboardingUser; each emission waits 50 ms, then
 * navigates to Onboarding, clearing the back stack with popUpTo(0).
 */
package com.elmezo.papaya.ui.intro

import androidx.navigation.NavController
import com.elmezo.papaya.data.model.PapayaRoute
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class OnboardingCollector(
    private val navController: NavController,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        delay(50)
        navController.navigate(PapayaRoute.Onboarding.name) {
            popUpTo(0)
        }
    }
}

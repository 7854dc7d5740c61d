/*
 * Passes the picked diagnosis provider name straight to the view model, so it fits a two-argument
 * selection callback.
 */
package com.elmezo.papaya.ui.onboarding.medical_information

import com.elmezo.papaya.ui.onboarding.OnboardingViewModel

internal class DiagnosisProviderSelectedAction(
    private val viewModel: OnboardingViewModel
) : (String, Boolean) -> Unit {
    override fun invoke(selectedProvider: String, isClicked: Boolean) {
        viewModel.updateDiagnosisProvider(selectedProvider)
    }
}

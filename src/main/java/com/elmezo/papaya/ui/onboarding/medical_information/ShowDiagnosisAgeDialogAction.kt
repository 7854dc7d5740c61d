/*
 * Sets the held Compose state flag to true, so composables reading it recompose.
 */
package com.elmezo.papaya.ui.onboarding.medical_information

import androidx.compose.runtime.MutableState

internal class ShowDiagnosisAgeDialogAction(
    private val showDiagnosisAgeDialogValue: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDiagnosisAgeDialogValue.value = true
    }
}

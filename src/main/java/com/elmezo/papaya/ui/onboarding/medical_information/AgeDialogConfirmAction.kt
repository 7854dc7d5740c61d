/*
 * Closes the age dialog by clearing its shared visibility flag, then passes the age held in the
 * shared reference to the callback.
 */
package com.elmezo.papaya.ui.onboarding.medical_information

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class AgeDialogConfirmAction(
    private val showDialog: MutableState<Boolean>,
    private val onAgeChanged: (String) -> Unit,
    private val newAge: Ref.ObjectRef<String>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        onAgeChanged(newAge.element)
    }
}

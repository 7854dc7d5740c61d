/*
 * Handles a back press while blocking repeats. The first press disables the button, calls
 * onBackButtonPressed, then re-enables the button one second later in a coroutine on the given
 * scope. Presses that arrive while the button is disabled are ignored.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PapayaToolbarBackLambda(
    private val isBackButtonEnabled: MutableState<Boolean>,
    private val onBackButtonPressed: () -> Unit,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        if (isBackButtonEnabled.value) {
            isBackButtonEnabled.value = false
            onBackButtonPressed.invoke()
            coroutineScope.launch {
                delay(1000)
                isBackButtonEnabled.value = true
            }
        }
    }
}

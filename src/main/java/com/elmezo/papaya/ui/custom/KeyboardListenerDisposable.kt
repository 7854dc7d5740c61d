/*
 * Removes a global layout listener from its ViewTreeObserver when a DisposableEffect that returns
 * this object leaves composition.
 */
package com.elmezo.papaya.ui.custom

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

internal class KeyboardListenerDisposable(
    private val viewTreeObserver: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}

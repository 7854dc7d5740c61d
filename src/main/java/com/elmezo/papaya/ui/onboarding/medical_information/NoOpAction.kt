/*
 * Singleton zero-argument callback whose call does nothing.
 */
package com.elmezo.papaya.ui.onboarding.medical_information

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // Empty
    }
}

/*
 * Wraps a zero-argument action and runs it on each invocation.
 */
package com.elmezo.papaya.ui.onboarding.medical_information

internal class TopButtonActionRunner(private val topButtonAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        topButtonAction()
    }
}

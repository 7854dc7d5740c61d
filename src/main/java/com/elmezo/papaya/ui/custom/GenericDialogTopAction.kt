/*
 * Function object that runs the dialog's top-button action on each invocation.
 */
package com.elmezo.papaya.ui.custom

internal class GenericDialogTopAction(
    private val topButtonAction: () -> Unit
) : Function0<Unit> {
    override fun invoke() = topButtonAction()
}

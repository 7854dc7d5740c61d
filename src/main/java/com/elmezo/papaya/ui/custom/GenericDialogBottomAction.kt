/*
 * Function object that runs the dialog's bottom-button action on each invocation.
 */
package com.elmezo.papaya.ui.custom

internal class GenericDialogBottomAction(
    private val bottomButtonAction: () -> Unit
) : Function0<Unit> {
    override fun invoke() = bottomButtonAction()
}

/*
 * Shared no-op action for dialog slots that should do nothing.
 */
package com.elmezo.papaya.ui.custom

internal object GenericDialogEmptyAction : Function0<Unit> {
    override fun invoke() {}
}

package com.elmezo.papaya.ui.custom

/**
 * A second no-op action; invoking it changes no state at all.
 */
internal object GenericDialogEmptyAction2 : Function0<Unit> {
    override fun invoke() {}
}

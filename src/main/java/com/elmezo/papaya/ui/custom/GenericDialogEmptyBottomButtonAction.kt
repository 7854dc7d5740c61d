package com.elmezo.papaya.ui.custom

/**
 * The bottom button's default, a no-op action; invoking it changes no state at all.
 */
internal object GenericDialogEmptyBottomButtonAction : Function0<Unit> {
    override fun invoke() {}
}

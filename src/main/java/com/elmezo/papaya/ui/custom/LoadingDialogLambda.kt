/*
 * A no-argument callback that does nothing when invoked.
 */
package com.elmezo.papaya.ui.custom

internal object LoadingDialogLambda : () -> Unit {
    override fun invoke() {}
}

/*
 * An empty no-argument callback that does nothing when called.
 */
package com.elmezo.papaya.ui.custom

internal object PapayaToolbarLambda : () -> Unit {
    override fun invoke() {}
}

/*
 * Do-nothing zero-argument function object, with the same body as CustomBottomDrawerNoOpA.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail

internal object CustomBottomDrawerNoOpB : () -> Unit {
	override fun invoke() = Unit
}

/*
 * Zero-argument function object that does nothing and returns Unit.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail

internal object CustomBottomDrawerNoOpA : () -> Unit {
	override fun invoke() = Unit
}

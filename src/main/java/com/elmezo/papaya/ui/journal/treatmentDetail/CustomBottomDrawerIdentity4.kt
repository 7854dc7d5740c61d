/*
 * Int identity function object, with the same body as CustomBottomDrawerIdentity3.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail

internal object CustomBottomDrawerIdentity4 : (Int) -> Int {
	override fun invoke(value: Int): Int = value
}

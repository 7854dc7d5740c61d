/*
 * Combines the drawer's save handler and the close callback into one action.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail

internal class SaveAndCloseBottomDrawerAction(
	private val bottomDrawerInfo: TreatmentBottomDrawerInfo,
	private val onBottomDrawerClosed: () -> Unit
) : () -> Unit {
	override fun invoke() {
		// Save runs first, so if it throws, the drawer is not closed.
		bottomDrawerInfo.onSaveClicked()
		onBottomDrawerClosed()
	}
}

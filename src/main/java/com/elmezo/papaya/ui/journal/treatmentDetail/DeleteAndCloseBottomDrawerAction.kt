/*
 * Combines the drawer's delete handler and the close callback into one action.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail

internal class DeleteAndCloseBottomDrawerAction(
	private val bottomDrawerInfo: TreatmentBottomDrawerInfo,
	private val onBottomDrawerClosed: () -> Unit
) : () -> Unit {
	override fun invoke() {
		// Delete runs first, so if it throws, the drawer is not closed.
		bottomDrawerInfo.onDeleteClicked()
		onBottomDrawerClosed()
	}
}

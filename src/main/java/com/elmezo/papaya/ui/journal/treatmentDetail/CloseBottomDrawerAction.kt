/*
 * Adapts a drawer-close callback into a function object that forwards each call.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail

internal class CloseBottomDrawerAction(
	private val onBottomDrawerClosed: () -> Unit
) : () -> Unit {
	override fun invoke() = onBottomDrawerClosed()
}

/*
 * No-argument function object that forwards every invocation to onOpenBodyPartPhotosScreenClicked.
 */
package com.elmezo.papaya.ui.custom

internal class BodyPartPhotosClick(
    private val onOpenBodyPartPhotosScreenClicked: () -> Unit
) : Function0<Unit> {
    override fun invoke() = onOpenBodyPartPhotosScreenClicked()
}

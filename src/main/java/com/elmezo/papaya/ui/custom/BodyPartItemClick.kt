/*
 * Binds one BodyPartModel to a click callback, so each invocation reports that same body part.
 */
package com.elmezo.papaya.ui.custom

import com.elmezo.papaya.data.model.BodyPartModel

internal class BodyPartItemClick(
    private val onBodyPartClicked: (BodyPartModel) -> Unit,
    private val bodyPart: BodyPartModel
) : Function0<Unit> {
    override fun invoke() = onBodyPartClicked(bodyPart)
}

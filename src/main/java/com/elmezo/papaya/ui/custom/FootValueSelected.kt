/*
 * Turns a picked foot index into its value and replaces the shared height with a copy that changes
 * only foot.
 */
package com.elmezo.papaya.ui.custom

import com.elmezo.papaya.data.model.UserHeightModel
import kotlin.jvm.internal.Ref

internal class FootValueSelected(
    private val footValues: List<Int>,
    private val newHeight: Ref.ObjectRef<UserHeightModel>
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // An index outside footValues throws IndexOutOfBoundsException; for footValues [4, 5, 6],
        // index 1 gives foot = 5.
        val feet = footValues[index]
        newHeight.element = newHeight.element.copy(foot = feet)
    }
}

/*
 * Turns a picked inches index into its value and replaces the shared height with a copy that
 * changes only inches.
 */
package com.elmezo.papaya.ui.custom

import com.elmezo.papaya.data.model.UserHeightModel
import kotlin.jvm.internal.Ref

internal class InchesValueSelected(
    private val inchesValues: List<Int>,
    private val newHeight: Ref.ObjectRef<UserHeightModel>
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // An index outside inchesValues throws IndexOutOfBoundsException; for inchesValues [0, 1,
        // 2], index 2 gives inches = 2.
        val inches = inchesValues[index]
        newHeight.element = newHeight.element.copy(inches = inches)
    }
}

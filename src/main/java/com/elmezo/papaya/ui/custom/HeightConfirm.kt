/*
 * Confirms a height choice by hiding the dialog and then passing on whatever height the shared ref
 * holds at that moment.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.MutableState
import com.elmezo.papaya.data.model.UserHeightModel
import kotlin.jvm.internal.Ref

internal class HeightConfirm(
    private val showDialog: MutableState<Boolean>,
    private val onHeightChanged: (UserHeightModel) -> Unit,
    private val newHeight: Ref.ObjectRef<UserHeightModel>
) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
        // The element is read at confirm time, so edits made through the same ref, for example by
        // FootValueSelected or InchesValueSelected, are included.
        onHeightChanged(newHeight.element)
    }
}

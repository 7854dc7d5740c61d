package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingDialogCollector(
    private val showLoading: MutableState<Boolean>,
) : FlowCollector<Unit?> {
    override suspend fun emit(value: Unit?) {
        // Unit shows the dialog and null hides it.
        showLoading.value = value != null
    }
}

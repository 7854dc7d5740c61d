package com.elmezo.papaya.ui.custom

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class LoadingDialogCollector(
    private val showLoading: MutableState<Boolean>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Unit is never null, so every emission sets showLoading to true.
        showLoading.value = value != null
    }
}

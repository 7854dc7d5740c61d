package com.elmezo.papaya.ui.main

import com.elmezo.papaya.data.model.SnackbarMessageModel
import kotlinx.coroutines.flow.FlowCollector

/*
 * Pass a snackbar message received from the local repository on to the snackbar
 */
internal class SnackbarMessageCollector(private val viewModel: MainViewModel): FlowCollector<SnackbarMessageModel> {

    /**
     * Overwrites any message still shown, so the most recent message wins.
     */
    override suspend fun emit(value: SnackbarMessageModel) {
        viewModel.snackbarMessageFlow.value = value
    }
}

/*
 * Shows a modal loading dialog driven by a flow. A LaunchedEffect collects the flow into a
 * remembered Boolean state, and the Dialog is composed only while that state is true.
 */
package com.elmezo.papaya.ui.custom

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins
import kotlinx.coroutines.flow.Flow

/**
 * A spinner with messageRes that the user cannot dismiss: shown after show emits Unit, hidden
 * after it emits null.
 */
@Composable
fun LoadingDialog(show: Flow<Unit?>, @StringRes messageRes: Int) {
    // Remembered so the flag survives recompositions. It starts false, so nothing is shown before
    // the collector first changes it.
    val showLoading = remember { mutableStateOf(false) }
    // Keyed on show: passing a new flow instance cancels the running collection and starts
    // another, while the same instance keeps one collection running across recompositions.
    LaunchedEffect(show) {
        // collect suspends for as long as the flow runs. The collector object is handed
        // showLoading, the same state the early return below reads.
        show.collect(LoadingDialogCollector(showLoading))
    }
    // Reading showLoading.value here subscribes this composable, so a change recomposes it and
    // adds or removes the Dialog.
    if (!showLoading.value) return
    // With back press and outside taps turned off, the dialog cannot be dismissed by the user.
    Dialog(
        onDismissRequest = LoadingDialogLambda,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // The background is set before the padding, so the 24dp inset lies inside the white
        // rounded card.
        Column(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = DarkBlue)
            Text(
                text = stringResource(messageRes),
                modifier = Modifier.padding(top = 16.dp),
                color = DarkGray,
                fontSize = 14.sp,
                fontFamily = Poppins
            )
        }
    }
}

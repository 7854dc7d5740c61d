/*
 * Shows a titled list of text options with a search field above it and reports the picked option
 * to SelectionWithSearchViewModel. The view model supplies the title info and the filtered options
 * as state flows, and this screen sends each query back through filterOption. Picking the
 * localized "other" entry opens a custom entry dialog instead, and the typed text becomes the
 * selection. The screen leaves only when the view model emits on its close flow.
 */
package com.elmezo.papaya.ui.selection_with_search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.CustomEntryDialog
import com.elmezo.papaya.ui.custom.InputField
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent

@Composable
fun SelectionWithSearchScreen(
    viewModel: SelectionWithSearchViewModel,
    navController: NavController
) {
    val info by viewModel.readSelectionWithSearchInfo.collectAsState()
    val options by viewModel.readOptionsToDisplay.collectAsState()
    // The query and dialog flags live in remember, so they survive recomposition but are reset if
    // the composable leaves composition.
    val query = remember { mutableStateOf("") }
    val customEntryPopup = remember { mutableStateOf(false) }

    val typedInfo = info
    // The localized "other" text is both passed to filtering and used to recognise the
    // custom-entry row.
    val other = stringResource(R.string.other)

    // Leave the screen whenever the view model asks to close it
    LaunchedEffect(Unit) {
        // Each emission pops the screen without logging a screen event, and collection is tied to
        // this composition's lifetime.
        viewModel.readCloseSearchWithSelectionScreen.collect {
            navController.returnWithoutLoggingScreenEvent()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PapayaToolbar(
            titleRes = typedInfo.pageTitleRes,
            showBackButton = true
        ) {
            // The back button only sends an empty selection, and this composable never navigates
            // here; leaving the screen happens only through the close flow above.
            viewModel.setSelectedOption("")
        }

        InputField(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(16.dp),
            hint = R.string.input_hint_search,
            value = query.value,
            onValueChange = {
                query.value = it.text
                viewModel.filterOption(it.text, other)
            }
        )

        LazyColumn {
            // Keys are the string hash codes, so the options must not hold duplicate strings,
            // which would produce clashing keys.
            itemsIndexed(options, key = { _, item -> item.hashCode() }) { index, option ->
                Column(
                    modifier = Modifier
                        .fillParentMaxWidth()
                        .clickable {
                            // This is plain string equality, so any option whose text equals the
                            // localized "other" opens the dialog rather than being selected.
                            if (option != other) {
                                viewModel.setSelectedOption(option)
                            } else {
                                customEntryPopup.value = true
                            }
                        }
                        .padding(start = 16.dp)
                ) {
                    Text(
                        text = option,
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = DarkGray,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Poppins
                    )
                    // This draws a divider only between rows: three options get two dividers, and
                    // a single option gets none.
                    if (index != options.lastIndex) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(Gray.copy(alpha = 0.7f))
                        )
                    }
                }
            }

            // Appends one extra item after all options, so it is present even when filtering
            // leaves no options.
            item(content = ComposableSingletonsSelectionWithSearchScreenKt.bottomSpacer)
        }
    }

    // The dialog sits outside the column and shows whenever customEntryPopup is true. Confirming
    // hides it before passing the typed text on as the selection.
    CustomEntryDialog(
        show = customEntryPopup,
        onDismiss = { customEntryPopup.value = false },
        onConfirm = {
            customEntryPopup.value = false
            viewModel.setSelectedOption(it)
        }
    )
}

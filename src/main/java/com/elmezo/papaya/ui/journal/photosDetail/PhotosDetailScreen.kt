/*
 * Renders the editor for one photo journal entry, picked by id, on top of PhotosDetailViewModel,
 * whose flows supply the entry being edited, the unsaved-changes dialog flag and a close signal.
 * On entry the screen hands the id to the view model, then navigates back each time the close flow
 * emits. System back, toolbar back and the unsaved-changes dialog all go through view model calls,
 * while the delete confirmation flag lives only in this composable.
 */
package com.elmezo.papaya.ui.journal.photosDetail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.ui.custom.ConfirmDeletionDialog
import com.elmezo.papaya.ui.custom.HorizontalListOfBodyPartItems
import com.elmezo.papaya.ui.custom.InputAdditionalNotes
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.custom.SaveAndDeleteContainer
import com.elmezo.papaya.ui.custom.UnsavedChangesDialog
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.getJournalEntryDetailsFormat
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent
import kotlinx.coroutines.delay

@Composable
fun PhotosDetailScreen(
    viewModel: PhotosDetailViewModel,
    navController: NavController, id: String
) {
    // Every read below goes through .value, so any new emission recomposes the toolbar date,
    // body-part list and notes.
    val photoCurrentlyBeingEdited = viewModel.readCurrentPhotoDetails.collectAsState()
    // Kept with remember, so it survives recomposition, and it is only set from onDeleteClick
    // below.
    val showDeleteConfirmationDialog = remember { mutableStateOf(false) }
    val showUnsavedChangesDialog = viewModel.readShowUnsavedChangesDialog.collectAsState()
    // Keyed on Unit, so it runs once each time the screen enters composition; if it leaves and
    // comes back, enteredWithID is called again with the same id.
    LaunchedEffect(Unit) {
        // Postpones the load by 20 ms after the effect starts.
        delay(20)
        // Called before collecting starts, so it precedes any handling of close events in this
        // effect.
        viewModel.enteredWithID(id)
        // This collect suspends for as long as the screen stays composed, and each emission pops
        // the back stack and then runs the reminder check, in that order.
        viewModel.readClosePageFlow.collect {
            navController.returnWithoutLoggingScreenEvent()
            viewModel.checkIfJournalReminderShouldBeDisplayed()
        }
    }
    // Catches the system back gesture so leaving is left to checkIfThereWereAnyChanges, the same
    // call as the toolbar back button.
    BackHandler {
        viewModel.checkIfThereWereAnyChanges()
    }
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        PapayaToolbar(
            titleRes = R.string.toolbar_title_entry_photo,
            actions = {
                Text(
                    text = photoCurrentlyBeingEdited.value.associatedDate.getJournalEntryDetailsFormat(),
                    color = Color.White,
                    fontFamily = Poppins,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            },
            showBackButton = true,
            backgroundColor = DarkGray,
            onBackClick = { viewModel.checkIfThereWereAnyChanges() }
        )
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                InputFieldLabel(
                    labelRes = R.string.photos_details_label_attach_photos
                )
                // Read during composition, so the chip row shows the view model's current body
                // parts.
                val selectedBodyParts = photoCurrentlyBeingEdited.value.bodyParts
                HorizontalListOfBodyPartItems(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    onAddItemClicked = { navController.navigate(PapayaRoute.PhotoDetailsBodyMap.name) },
                    selectedBodyParts = selectedBodyParts,
                    onItemClicked = { removedBodyPart ->
                        viewModel.updateSelectedBodyPart(removedBodyPart)
                        navController.navigate(PapayaRoute.PhotoDetailsBodyMap.name)
                    }
                )
                InputAdditionalNotes(
                    onNotesChanged = {
                        viewModel.updateAdditionalNotes(it)
                    },
                    notes = photoCurrentlyBeingEdited.value.additionalNotes
                )
                // Leaves room so the last content can scroll above the 200 dp bottom overlay.
                Spacer(modifier = Modifier.height(185.dp))
            }
            // Declared after the scroll column in the same Box, so it draws on top of it. The
            // gradient goes from transparent to white and fades content under the buttons, and the
            // insets padding keeps them above the navigation bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color.White,
                                Color.White
                            )
                        )
                    )
                    .align(Alignment.BottomCenter)
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                    .padding(16.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Keyed on the state object, so the same lambda instance is reused across
                // recompositions.
                val onDeleteClick = remember(showDeleteConfirmationDialog) {{
                    showDeleteConfirmationDialog.value = true
                }}
                SaveAndDeleteContainer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    color = DarkGray,
                    onSaveClick = {viewModel.saveClicked()},
                    onDeleteClick = onDeleteClick
                )
            }
        }

    }

    // On discard, temporary data is reset first, then the screen pops, then the dialog flag is
    // cleared.
    UnsavedChangesDialog(
        show = showUnsavedChangesDialog,
        onDiscard = {
            viewModel.resetTemporaryInformation()
            navController.returnWithoutLoggingScreenEvent()
            viewModel.onChangesDialogDismissed()},
        onDismiss = {
            viewModel.onChangesDialogDismissed()
        }
    )
    // Gets the same MutableState that onDeleteClick sets to true.
    ConfirmDeletionDialog(
        show = showDeleteConfirmationDialog,
        titleRes = R.string.dialog_title_delete_entry,
        messageRes = R.string.dialog_message_delete_entry,
        onDelete = {viewModel.deleteClicked()}
    )
}

/*
 * Renders the editor for one trigger journal entry and sends every user action to
 * TriggerDetailViewModel. The screen collects the view model's flows as Compose state, loads the
 * entry by id once on first composition, and then waits for close signals to navigate back. Edits
 * to triggers, notes and the template flag go straight to the view model; local state only holds
 * the template checkbox and whether the delete confirmation is open. Back and save requests also
 * go to the view model, and the page closes only when readClosePageFlow emits or the
 * unsaved-changes dialog is discarded.
 */
package com.elmezo.papaya.ui.journal.triggerDetail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.EntryTemplateView
import com.elmezo.papaya.ui.custom.HorizontalListOfItems
import com.elmezo.papaya.ui.custom.InputAdditionalNotes
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.custom.SaveAndDeleteContainer
import com.elmezo.papaya.ui.custom.UnsavedChangesDialog
import com.elmezo.papaya.ui.custom.ConfirmDeletionDialog
import com.elmezo.papaya.ui.theme.TealTrigger
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.getJournalEntryDetailsFormat
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent

import kotlinx.coroutines.delay

/**
 * The id is only handed to viewModel.enteredWithID inside the launch effect; everything shown
 * afterwards comes from the view model's flows.
 */
@Composable
fun TriggerDetailScreen(viewModel: TriggerDetailViewModel, navController: NavController, id: String){

    val currentTrigger by viewModel.readCurrentTriggerFlow.collectAsState()
    val triggerEntries by viewModel.readTriggerEntries.collectAsState()
    val hasAnyChanges by viewModel.readHasAnyChangesFlow.collectAsState()
    // Kept as the State object rather than delegated to a Boolean, because UnsavedChangesDialog
    // takes the State itself as its show argument.
    val showUnsavedChangesDialog = viewModel.readShowUnsavedChangesDialog.collectAsState()

    // Starts false on each fresh composition and is changed only by the checkbox callback below,
    // which also forwards the new value to the view model.
    val entryTemplate = remember { mutableStateOf(false) }
    // Set to true by the delete button and handed to ConfirmDeletionDialog, so deleting always
    // needs a second confirmation.
    val showDeleteConfirmationDialog = remember { mutableStateOf(false) }

    // Keyed on Unit so the load and the collector start once when the screen enters composition,
    // not on every recomposition; leaving composition cancels both.
    LaunchedEffect(key1 = Unit){
        // The entry is loaded 20 ms after the effect starts. enteredWithID must run before
        // collect, because collect suspends for the rest of the effect and any code after it would
        // never run.
        delay(20)
        viewModel.enteredWithID(id)

        // Each emission pops the screen without logging a screen event and then asks the view
        // model about the journal reminder, in that order.
        viewModel.readClosePageFlow.collect{
            navController.returnWithoutLoggingScreenEvent()
            viewModel.checkIfJournalReminderShouldBeDisplayed()
        }
    }

    // System back goes through the same view model call as the toolbar back button, so both get
    // the unsaved-changes check.
    BackHandler {
        viewModel.onBackButtonPressed()
    }

    Column(modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        // The toolbar action shows the entry's associatedDate in the journal detail format, so the
        // title bar tells which day is being edited.
        PapayaToolbar(
            titleRes = R.string.toolbar_title_entry_trigger,
            backgroundColor = TealTrigger,
            showBackButton = true,
            onBackClick = {
                viewModel.onBackButtonPressed()
            },
            actions = {
                Text(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = currentTrigger.associatedDate.getJournalEntryDetailsFormat(),
                    fontFamily = Poppins,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color.White
                )
            })
        // The scrolling column is drawn first and the bottom save/delete box second, so the
        // buttons float over the content.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Column(modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)) {
                //list of item triggers
                InputFieldLabel(
                    labelRes = R.string.trigger_details_label_possible_triggers,
                    modifier = Modifier.padding(top = 8.dp)
                )
                // Selected chips are triggers followed by otherTriggers, so two triggers and one
                // custom entry give three chips. Index removal and name-based custom removal are
                // separate callbacks, and the view model decides what each index refers to.
                HorizontalListOfItems(
                    modifier = Modifier.padding(top = 8.dp),
                    options = triggerEntries,
                    items = currentTrigger.triggers + currentTrigger.otherTriggers,
                    onItemAdded = { itemName: String, wasItemSelected: Boolean ->  viewModel.addTrigger(itemName, wasItemSelected)},
                    onItemRemoved = {index: Int -> viewModel.removeTrigger(index)},
                    onCustomEntryAdded = { customItemName: String -> viewModel.addCustomTrigger(customItemName)},
                    onCustomEntryRemoved = { customItemName: String -> viewModel.removeCustomTrigger(customItemName)},
                    color = TealTrigger
                )

                //additional notes
                InputAdditionalNotes(
                    notes = currentTrigger.additionalNotes,
                    onNotesChanged = { viewModel.updateAdditionalNotes(it)}
                )

                //entry template
                EntryTemplateView(
                    entryTemplate = entryTemplate,
                    onCheckedChange = {
                        entryTemplate.value = it
                        viewModel.updateEntryTemplate(it)
                    },
                    hasChanges = hasAnyChanges
                )

                // 100 + 65 + 20 gives 185 dp of empty space, so the last field can be scrolled up
                // from under the 200 dp save/delete overlay.
                Spacer(modifier = Modifier.height(100.dp + 65.dp + 20.dp))
            }

            //save-delete container
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color.White,
                            Color.White
                        )
                    )
                )
                .align(Alignment.BottomCenter)
                .windowInsetsPadding(
                    WindowInsets.navigationBars.only(
                        WindowInsetsSides.Bottom
                    )
                )
                .padding(16.dp),
                contentAlignment = Alignment.BottomCenter) {
                // Save calls the view model directly, while delete only opens the confirmation
                // dialog; deleteClicked runs from that dialog's onDelete.
                SaveAndDeleteContainer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    color = TealTrigger,
                    onSaveClick = {
                        viewModel.saveClicked()
                    },
                    onDeleteClick = {
                        showDeleteConfirmationDialog.value = true
                    }
                )
            }
        }
    }

    // Discard pops the screen itself instead of going through readClosePageFlow, so
    // checkIfJournalReminderShouldBeDisplayed is not called on this path. Both buttons then tell
    // the view model the dialog was dismissed.
    UnsavedChangesDialog(
        show = showUnsavedChangesDialog,
        onDiscard = {
            navController.returnWithoutLoggingScreenEvent()
            viewModel.onChangesDialogDismissed()
        },
        onDismiss = {
            viewModel.onChangesDialogDismissed()
        })

    //delete confirmation dialog
    ConfirmDeletionDialog(
        show = showDeleteConfirmationDialog,
        titleRes = R.string.dialog_title_delete_entry,
        messageRes = R.string.dialog_message_delete_entry,
        onDelete = {
            viewModel.deleteClicked()
        }
    )

}

package com.elmezo.papaya.ui.journal.treatmentDetail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringArrayResource
import androidx.navigation.NavController

import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.TreatmentWithDosingAndPeriodModel
import com.elmezo.papaya.ui.custom.ConfirmDeletionDialog
import com.elmezo.papaya.ui.custom.EntryTemplateView
import com.elmezo.papaya.ui.custom.HorizontalListOfItems
import com.elmezo.papaya.ui.custom.InputAdditionalNotes
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.custom.SaveAndDeleteContainer
import com.elmezo.papaya.ui.custom.UnsavedChangesDialog
import com.elmezo.papaya.ui.theme.BlueTreatment
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent
import com.elmezo.papaya.util.getJournalEntryDetailsFormat

import kotlinx.coroutines.delay

@Composable
fun TreatmentDetailScreen(viewModel: TreatmentDetailViewModel,
                          navController: NavController,
                          id: String?){

    // Each flow is collected as Compose state, so a new value from the view model recomposes the
    // screen.
    val bottomDrawerInfo by viewModel.readTreatmentBottomDrawerInfo.collectAsState()
    val currentTreatment by viewModel.readCurrentTreatmentFlow.collectAsState()
    val showBottomDrawer by viewModel.readShowBottomDrawerFlow.collectAsState()
    val hasAnyChanges by viewModel.readHasAnyChangesFlow.collectAsState()

    // Holders for the dosing model being edited in the drawer, one per category. Tapping an
    // existing entry fills the holder before the drawer is configured. Adding a new one resets it
    // to an empty model.
    val currentInjection = remember { mutableStateOf(TreatmentWithDosingAndPeriodModel()) }
    val currentOralMedication = remember { mutableStateOf(TreatmentWithDosingAndPeriodModel()) }
    val currentSupplement = remember { mutableStateOf(TreatmentWithDosingAndPeriodModel()) }

    // Kept as a State rather than a delegated value because UnsavedChangesDialog receives the
    // State object itself.
    val showUnsavedChangesDialog = viewModel.readShowUnsavedChangesDialog.collectAsState()
    val showDeleteConfirmation = remember { mutableStateOf(false) }
    // Local flag that starts false whenever the screen is composed. It is not read back from the
    // view model, only pushed to it when tapped.
    val entryTemplate = remember { mutableStateOf(false) }

    // One requester is shared by the oral medication, injection and supplement drawers. Only one
    // drawer is configured at a time.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Resolved here because stringArrayResource is composable and cannot be called from inside the
    // click lambdas that use these arrays.
    val oralMedOptions = stringArrayResource(R.array.treatment_details_options_other_oral_medications)
    val infusionOptions = stringArrayResource(R.array.treatment_details_options_other_iv_infusions)
    val injectionOptions = stringArrayResource(R.array.treatment_details_options_other_injections)

    // Keyed on Unit, so this runs once while the screen stays composed. The id is handed to the
    // view model before the close signal is collected. collect never returns, so anything placed
    // after it in this block would never run.
    LaunchedEffect(key1 = Unit, block = {
        delay(20)
        viewModel.enteredWithID(id)

        viewModel.readClosePageFlow.collect{
            // Temporary information is reset before navigating away, so the next visit does not
            // start from this visit's leftover state.
            viewModel.resetTemporaryInformation()
            navController.returnWithoutLoggingScreenEvent()
        }
    })

    // Kept in its own effect because the collect in the effect above suspends for the life of the
    // screen, so a second collect there would never start.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.readShouldOpenSelectionWithScreen.collect{
            navController.navigate("selection_with")
        }
    })

    BackHandler(false) {
        viewModel.onBackButtonPressed()
    }

    Box(modifier = Modifier
        .fillMaxSize()
    ){
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back arrow leaves the decision to close to the view model instead of popping the
            // back stack here.
            PapayaToolbar(toolbarTitle = R.string.toolbar_title_entry_treatment,
                gradientColor = BlueTreatment,
                content = {
                    Text(
                        text = currentTreatment.associatedDate.getJournalEntryDetailsFormat(),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Poppins
                    )
                },
                showBackArrow = true
            ) {
                viewModel.onBackButtonPressed()
            }

            Box(modifier = Modifier){
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    InputFieldLabel(
                        labelName = R.string.treatment_details_label_wash
                    )

                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        fieldsToShow = currentTreatment.washes,
                        onEntryClicked = { index ->
                            configureWashesBottomDrawerInfo(viewModel, index)
                            setValueAndOpenBottomDrawer(currentTreatment.washes[index],
                                focusManager,
                                viewModel
                            )
                        },
                        onAddNewEntryClicked = {
                            configureWashesBottomDrawerInfo(viewModel, -1)
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        contentColor = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelName = R.string.treatment_details_label_topical)

                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        fieldsToShow = currentTreatment.topicals,
                        onEntryClicked = { index ->
                            configureTopicalsBottomDrawerInfo(viewModel, index)
                            setValueAndOpenBottomDrawer(currentTreatment.topicals[index],
                                focusManager,
                                viewModel)
                        },
                        onAddNewEntryClicked = {
                            configureTopicalsBottomDrawerInfo(viewModel, -1)
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        contentColor = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelName = R.string.treatment_details_label_oral_medication)

                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        fieldsToShow = currentTreatment.oralMedications.map { it.type },
                        onEntryClicked = { index ->
                            val selected = currentTreatment.oralMedications[index]
                            currentOralMedication.value = selected
                            configureOralMedsBottomDrawerInfo(viewModel, focusRequester, currentOralMedication, oralMedOptions, index)
                            setValueAndOpenBottomDrawer(selected.type,
                                focusManager,
                                viewModel)
                        },
                        onAddNewEntryClicked = {
                            configureOralMedsBottomDrawerInfo(viewModel, focusRequester, currentOralMedication, oralMedOptions, -1)
                            currentOralMedication.value = TreatmentWithDosingAndPeriodModel()
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        contentColor = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelName = R.string.treatment_details_label_injections)

                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        fieldsToShow = currentTreatment.injections.map { it.type },
                        onEntryClicked = { index ->
                            val selected = currentTreatment.injections[index]
                            currentInjection.value = selected
                            configureInjectionsBottomDrawerInfo(viewModel, focusRequester, currentInjection, injectionOptions, index)
                            setValueAndOpenBottomDrawer(selected.type, focusManager, viewModel)
                        },
                        onAddNewEntryClicked = {
                            configureInjectionsBottomDrawerInfo(viewModel, focusRequester, currentInjection, injectionOptions, -1)
                            currentInjection.value = TreatmentWithDosingAndPeriodModel()
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        contentColor = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelName = R.string.treatment_details_label_iv_infusion)

                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        fieldsToShow = currentTreatment.infusions,
                        onEntryClicked = { index ->
                            configureInfusionsBottomDrawerInfo(viewModel, index, infusionOptions)
                            setValueAndOpenBottomDrawer(currentTreatment.infusions[index],
                                focusManager,
                                viewModel)
                        },
                        onAddNewEntryClicked = {
                            configureInfusionsBottomDrawerInfo(viewModel, -1, infusionOptions)
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        contentColor = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelName = R.string.treatment_details_label_supplements)

                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        fieldsToShow = currentTreatment.supplements.map { it.type },
                        onEntryClicked = { index ->
                            val selected = currentTreatment.supplements[index]
                            currentSupplement.value = selected
                            configureSupplementsBottomDrawerInfo(viewModel, focusRequester, currentSupplement, index)
                            setValueAndOpenBottomDrawer(selected.type,
                                focusManager,
                                viewModel)
                        },
                        onAddNewEntryClicked = {
                            configureSupplementsBottomDrawerInfo(viewModel, focusRequester, currentSupplement, -1)
                            currentSupplement.value = TreatmentWithDosingAndPeriodModel()
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        contentColor = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelName = R.string.treatment_details_label_procedure)

                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        fieldsToShow = currentTreatment.procedures,
                        onEntryClicked = { index ->
                            configureProceduresBottomDrawerInfo(viewModel, index)
                            setValueAndOpenBottomDrawer(currentTreatment.procedures[index],
                                focusManager,
                                viewModel)
                        },
                        onAddNewEntryClicked = {
                            configureProceduresBottomDrawerInfo(viewModel, -1)
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        contentColor = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    // Every keystroke goes to the view model, which holds the notes shown here.
                    InputAdditionalNotes(
                        fieldValue = currentTreatment.additionalNotes,
                        onValueChange = {
                            viewModel.updateAdditionalNotes(it)
                        })

                    // The local flag and the view model are updated together, so the switch
                    // reflects a tap immediately.
                    EntryTemplateView(
                        entryTemplate = entryTemplate,
                        hasAnyChanges = hasAnyChanges,
                        onEntryTemplateTapped = { isTapped ->
                            entryTemplate.value = isTapped

                            viewModel.updateEntryTemplate(isTapped)
                        })

                    // Leaves 185dp of scroll room under the last field so it can be scrolled clear
                    // of the 200dp save and delete overlay drawn over the bottom of this Box.
                    Spacer(modifier = Modifier.height(185.dp))
                }

                // Drawn after the scrolling column, so it sits on top of the content. The gradient
                // runs from transparent to white so fields fade out under the buttons. The bottom
                // navigation bar inset keeps the buttons above the system bar.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(Color.Transparent, Color.White, Color.White)
                        )
                    )
                    .align(alignment = Alignment.BottomCenter)
                    .windowInsetsPadding(
                        WindowInsets.navigationBars.only(
                            WindowInsetsSides.Bottom
                        )
                    )
                    .padding(16.dp),
                    contentAlignment  = Alignment.BottomCenter) {

                    // Delete only opens the confirmation dialog. The entry is deleted only from
                    // onDeleteConfirmed further down.
                    SaveAndDeleteContainer(modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                        gradientColor = BlueTreatment,
                        onSaveClicked =  {
                            viewModel.saveClicked()
                        }, onDeleteClicked = {
                            showDeleteConfirmation.value = true
                        })
                }
            }
        }

        // Placed last in the outer Box so the drawer draws above the page. Its visibility comes
        // only from the view model's flow, so dismissing it just reports false back.
        CustomBottomDrawer(
            showBottomDrawer = showBottomDrawer,
            dismissed = {
                viewModel.updateBottomDrawerState(false)
            },
            info = bottomDrawerInfo
        )
    }

    // On discard, temporary information is cleared before leaving the screen, and the dialog flag
    // is cleared afterwards.
    UnsavedChangesDialog(showDialog = showUnsavedChangesDialog,
        discardChangeClicked = {
            viewModel.resetTemporaryInformation()

            navController.returnWithoutLoggingScreenEvent()
            viewModel.onChangesDialogDismissed()
        }, dismissPressed = {
            viewModel.onChangesDialogDismissed()
        })

    // The only path that calls deleteClicked.
    ConfirmDeletionDialog(showDialog = showDeleteConfirmation,
        titleID = R.string.dialog_title_delete_entry,
        messageID = R.string.dialog_message_delete_entry,
        onDeleteConfirmed = { viewModel.deleteClicked() })
}

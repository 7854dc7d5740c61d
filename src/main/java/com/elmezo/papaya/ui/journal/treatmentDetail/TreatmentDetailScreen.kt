/*
 * Renders a treatment journal entry as a scrolling form with seven item categories, notes and a
 * template toggle, and reads its data from TreatmentDetailViewModel flows collected as Compose
 * state. Tapping an item or its add action first calls a configure function that stores a
 * TreatmentBottomDrawerInfo in the view model. That info holds the drawer's titles, its composable
 * content, and save and delete callbacks that capture the item index. setValueAndOpenBottomDrawer
 * then seeds the selection and opens the drawer, which CustomBottomDrawer builds from that info
 * and closes after each callback. Oral medications, injections and supplements also edit a
 * screen-local MutableState through DosingAndPeriodForm, and that state reaches the view model
 * only when the drawer's save runs.
 */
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
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import com.elmezo.papaya.data.model.InputDropdownItemModel
import com.elmezo.papaya.ui.custom.InputDropdownMenu
import com.elmezo.papaya.ui.custom.InputField
import com.elmezo.papaya.ui.theme.DarkGray40
import com.elmezo.papaya.ui.theme.InputTextStyle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.elmezo.papaya.data.model.DosageUnitModel
import com.elmezo.papaya.data.model.DosingModel
import com.elmezo.papaya.data.model.FrequencyModel
import com.elmezo.papaya.data.model.FrequencyNameModel
import com.elmezo.papaya.ui.custom.InputDropDown
import com.elmezo.papaya.ui.custom.PapayaInput
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.util.isIntegerInputValid
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import com.elmezo.papaya.data.entity.TreatmentModel

/**
 * Screen entry point. id is passed unchanged to viewModel.enteredWithID once after the first
 * composition. Every edit goes through the view model, apart from the three dosing buffers and the
 * template and delete-dialog flags held here.
 */
@Composable
fun TreatmentDetailScreen(viewModel: TreatmentDetailViewModel,
                          navController: NavController,
                          id: String?){

    // Each flow is collected as state, so every emission from the view model recomposes only the
    // parts that read that value.
    val bottomDrawerInfo by viewModel.readTreatmentBottomDrawerInfo.collectAsState()
    val currentTreatment by viewModel.readCurrentTreatmentFlow.collectAsState()
    val showBottomDrawer by viewModel.readShowBottomDrawerFlow.collectAsState()
    val hasAnyChanges by viewModel.readHasAnyChangesFlow.collectAsState()

    // Editing buffers for the three categories that have dosing and period. The configure
    // functions capture the MutableState object, not its current value, so onSaveClicked reads
    // whatever DosingAndPeriodForm last wrote at the moment save is tapped. They are plain
    // remember, so they start empty whenever this composable is recreated.
    val currentInjection = remember { mutableStateOf(TreatmentWithDosingAndPeriodModel()) }
    val currentOralMedication = remember { mutableStateOf(TreatmentWithDosingAndPeriodModel()) }
    val currentSupplement = remember { mutableStateOf(TreatmentWithDosingAndPeriodModel()) }

    // Kept as a State rather than a delegated property because UnsavedChangesDialog takes the
    // State object itself.
    val showUnsavedChangesDialog = viewModel.readShowUnsavedChangesDialog.collectAsState()
    // Local flag. The bottom Delete button sets it, and ConfirmDeletionDialog receives the
    // MutableState, so deletion happens only through that dialog's onDelete.
    val showDeleteConfirmation = remember { mutableStateOf(false) }
    // Starts false every time the screen is composed. Toggling it writes the local state and
    // forwards the new value to updateEntryTemplate.
    val entryTemplate = remember { mutableStateOf(false) }

    // One requester shared by the dosing field of whichever dosing drawer is open, since only one
    // drawer's content is composed at a time.
    val focusRequester = remember { FocusRequester() }
    // Used by setValueAndOpenBottomDrawer to drop focus before the drawer covers the form.
    val focusManager = LocalFocusManager.current

    // Resolved here, during composition, because the configure functions run from click callbacks,
    // where the composable stringArrayResource cannot be called. The arrays are handed to them and
    // later to the onCustomInputClicked handlers.
    val oralMedOptions = stringArrayResource(R.array.treatment_details_options_other_oral_medications)
    val infusionOptions = stringArrayResource(R.array.treatment_details_options_other_iv_infusions)
    val injectionOptions = stringArrayResource(R.array.treatment_details_options_other_injections)

    // Keyed on Unit, so it runs once for as long as the screen stays in composition. After a 20 ms
    // delay it loads the entry for id. It then suspends collecting readClosePageFlow, and each
    // emission first clears the view model's temporary data and then passes the value to a
    // JournalReminderCollector built with the NavController and view model.
    LaunchedEffect(key1 = Unit, block = {
        delay(20)
        viewModel.enteredWithID(id)

        viewModel.readClosePageFlow.collect{
            viewModel.resetTemporaryInformation()
            JournalReminderCollector(navController, viewModel).emit(it)
        }
    })

    // A separate effect because collect suspends until its flow completes, so a second collect
    // placed after the first in one block would not run while the first is active. Each emission
    // goes to a SelectionWithSearchNavigator wrapping the NavController.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.readShouldOpenSelectionWithScreen.collect(SelectionWithSearchNavigator(navController))
    })

    // System back goes through the same onBackButtonPressed as the toolbar arrow, so both paths
    // behave alike.
    BackHandler {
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
            // The toolbar action area shows the entry's associatedDate, formatted by
            // getJournalEntryDetailsFormat.
            PapayaToolbar(titleRes = R.string.toolbar_title_entry_treatment,
                backgroundColor = BlueTreatment,
                actions = {
                    Text(
                        text = currentTreatment.associatedDate.getJournalEntryDetailsFormat(),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Poppins
                    )
                },
                showBackButton = true
            ) {
                viewModel.onBackButtonPressed()
            }

            // Holds the scrolling form and the gradient save bar as siblings, so the bar stays
            // fixed at the bottom while the form scrolls beneath it.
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
                        labelRes = R.string.treatment_details_label_wash
                    )

                    // Every list section follows one pattern. A tap configures the drawer with the
                    // tapped index, so its save and delete target that position, then opens the
                    // drawer with the item's text as the selected value. The add callback passes
                    // -1 and an empty value instead.
                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        items = currentTreatment.washes,
                        onItemClicked = { index ->
                            configureWashesBottomDrawerInfo(viewModel, index)
                            setValueAndOpenBottomDrawer(currentTreatment.washes[index],
                                focusManager,
                                viewModel
                            )
                        },
                        onAddItemClicked = {
                            configureWashesBottomDrawerInfo(viewModel, -1)
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        color = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelRes = R.string.treatment_details_label_topical)

                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        items = currentTreatment.topicals,
                        onItemClicked = { index ->
                            configureTopicalsBottomDrawerInfo(viewModel, index)
                            setValueAndOpenBottomDrawer(currentTreatment.topicals[index],
                                focusManager,
                                viewModel)
                        },
                        onAddItemClicked = {
                            configureTopicalsBottomDrawerInfo(viewModel, -1)
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        color = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelRes = R.string.treatment_details_label_oral_medication)

                    // The list shows only each model's type, so an index from the list is also the
                    // index into oralMedications. A tap copies the tapped model into the buffer so
                    // the form shows its dosing and period. Add resets the buffer to a fresh
                    // model. Because the drawer captures the MutableState itself, the order of
                    // this assignment relative to the configure call does not change what save
                    // reads.
                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        items = currentTreatment.oralMedications.map { it.type },
                        onItemClicked = { index ->
                            val selected = currentTreatment.oralMedications[index]
                            currentOralMedication.value = selected
                            configureOralMedsBottomDrawerInfo(viewModel, focusRequester, currentOralMedication, oralMedOptions, index)
                            setValueAndOpenBottomDrawer(selected.type,
                                focusManager,
                                viewModel)
                        },
                        onAddItemClicked = {
                            configureOralMedsBottomDrawerInfo(viewModel, focusRequester, currentOralMedication, oralMedOptions, -1)
                            currentOralMedication.value = TreatmentWithDosingAndPeriodModel()
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        color = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelRes = R.string.treatment_details_label_injections)

                    // Same flow as oral medications, using the injection buffer and the injection
                    // "other" options.
                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        items = currentTreatment.injections.map { it.type },
                        onItemClicked = { index ->
                            val selected = currentTreatment.injections[index]
                            currentInjection.value = selected
                            configureInjectionsBottomDrawerInfo(viewModel, focusRequester, currentInjection, injectionOptions, index)
                            setValueAndOpenBottomDrawer(selected.type, focusManager, viewModel)
                        },
                        onAddItemClicked = {
                            configureInjectionsBottomDrawerInfo(viewModel, focusRequester, currentInjection, injectionOptions, -1)
                            currentInjection.value = TreatmentWithDosingAndPeriodModel()
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        color = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelRes = R.string.treatment_details_label_iv_infusion)

                    // Plain strings like washes, with no dosing buffer. The infusion "other"
                    // options are passed along for the custom-option picker.
                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        items = currentTreatment.infusions,
                        onItemClicked = { index ->
                            configureInfusionsBottomDrawerInfo(viewModel, index, infusionOptions)
                            setValueAndOpenBottomDrawer(currentTreatment.infusions[index],
                                focusManager,
                                viewModel)
                        },
                        onAddItemClicked = {
                            configureInfusionsBottomDrawerInfo(viewModel, -1, infusionOptions)
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        color = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelRes = R.string.treatment_details_label_supplements)

                    // Uses the supplement buffer. No "other" options array is passed because this
                    // drawer allows typing a custom value.
                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        items = currentTreatment.supplements.map { it.type },
                        onItemClicked = { index ->
                            val selected = currentTreatment.supplements[index]
                            currentSupplement.value = selected
                            configureSupplementsBottomDrawerInfo(viewModel, focusRequester, currentSupplement, index)
                            setValueAndOpenBottomDrawer(selected.type,
                                focusManager,
                                viewModel)
                        },
                        onAddItemClicked = {
                            configureSupplementsBottomDrawerInfo(viewModel, focusRequester, currentSupplement, -1)
                            currentSupplement.value = TreatmentWithDosingAndPeriodModel()
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        color = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    InputFieldLabel(
                        modifier = Modifier.padding(top = 16.dp),
                        labelRes = R.string.treatment_details_label_procedure)

                    // Procedures use the plain-string pattern, with the drawer identified only by
                    // index.
                    HorizontalListOfItems(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        items = currentTreatment.procedures,
                        onItemClicked = { index ->
                            configureProceduresBottomDrawerInfo(viewModel, index)
                            setValueAndOpenBottomDrawer(currentTreatment.procedures[index],
                                focusManager,
                                viewModel)
                        },
                        onAddItemClicked = {
                            configureProceduresBottomDrawerInfo(viewModel, -1)
                            setValueAndOpenBottomDrawer("", focusManager, viewModel)
                        },
                        color = BlueTreatment,
                        showAddNewButton = false,
                        showEmptyListText = false)

                    // Every change to the notes text is forwarded straight to the view model, so
                    // the form never keeps a local copy.
                    InputAdditionalNotes(
                        notes = currentTreatment.additionalNotes,
                        onNotesChanged = {
                            viewModel.updateAdditionalNotes(it)
                        })

                    // hasAnyChanges from the view model is passed in alongside the local toggle
                    // state.
                    EntryTemplateView(
                        entryTemplate = entryTemplate,
                        hasChanges = hasAnyChanges,
                        onCheckedChange = { isTapped ->
                            entryTemplate.value = isTapped

                            viewModel.updateEntryTemplate(isTapped)
                        })

                    // Leaves 185 dp at the end of the scroll, so the last fields can be scrolled
                    // clear of the 200 dp save bar overlaid at the bottom.
                    Spacer(modifier = Modifier.height(185.dp))
                }

                // The three colours are spread evenly, so across 200 dp the bar fades from
                // transparent to white over the top 100 dp and is solid white below. The
                // background comes before the insets padding, so it also fills the area behind the
                // navigation bar while the buttons sit above it.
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

                    // Save delegates to saveClicked. Delete only raises the confirmation flag.
                    SaveAndDeleteContainer(modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                        color = BlueTreatment,
                        onSaveClick =  {
                            viewModel.saveClicked()
                        }, onDeleteClick = {
                            showDeleteConfirmation.value = true
                        })
                }
            }
        }

        // Placed after the form inside the outer Box, so it draws above the form, scrim included.
        // Every way of closing the drawer ends in updateBottomDrawerState(false).
        CustomBottomDrawer(
            showBottomDrawer = showBottomDrawer,
            onBottomDrawerClosed = {
                viewModel.updateBottomDrawerState(false)
            },
            bottomDrawerInfo = bottomDrawerInfo
        )
    }

    // Discard clears the temporary data, navigates back, and then clears the dialog flag. Dismiss
    // only clears the flag and keeps the user on the screen.
    UnsavedChangesDialog(show = showUnsavedChangesDialog,
        onDiscard = {
            viewModel.resetTemporaryInformation()

            navController.returnWithoutLoggingScreenEvent()
            viewModel.onChangesDialogDismissed()
        }, onDismiss = {
            viewModel.onChangesDialogDismissed()
        })

    // The entry is deleted only after the user confirms in this dialog.
    ConfirmDeletionDialog(show = showDeleteConfirmation,
        titleRes = R.string.dialog_title_delete_entry,
        messageRes = R.string.dialog_message_delete_entry,
        onDelete = { viewModel.deleteClicked() })
}

/**
 * Stateless drawer. Visibility comes only from showBottomDrawer, so each close path calls
 * onBottomDrawerClosed, and the caller must turn the flag off for the drawer to hide.
 */
@Composable
fun CustomBottomDrawer(
    showBottomDrawer: Boolean,
    onBottomDrawerClosed : () -> Unit,
    bottomDrawerInfo: TreatmentBottomDrawerInfo,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The scrim is composed only while the drawer is shown and lays a 35% white tint over the
        // form. It has no ripple, and tapping outside the sheet closes it.
        if (showBottomDrawer) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White.copy(alpha = 0.35f))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        onBottomDrawerClosed()
                    }
            )
        }

        // Both offset lambdas return the sheet's full height, so it slides in from just below its
        // resting place and back out the same way, over 250 ms in each direction.
        AnimatedVisibility(
            visible = showBottomDrawer,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(
                animationSpec = tween(250), // 0.25 seconds
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                animationSpec = tween(250), // 0.25 seconds
                targetOffsetY = { it }
            ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = false) {}
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
                    )
                    .clip(
                        RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
                    )
                    .background(color = Color.White)
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                    .padding(16.dp),
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(bottomDrawerInfo.drawerTitleRes),
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontFamily = Poppins,
                        fontWeight = FontWeight.SemiBold
                    )

                    // The down arrow is another close path, equivalent to tapping the scrim.
                    Image(
                        painter = painterResource(id = R.drawable.ic_down),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(12.dp)
                            .clickable { onBottomDrawerClosed() },
                        colorFilter = ColorFilter.tint(Color.Black)
                    )
                }

                InputFieldLabel(
                    modifier = Modifier.padding(top = 32.dp),
                    labelRes = bottomDrawerInfo.drawerMessageRes,
                )

                // drawerContent is the lambda from a configure function. Each time it composes, it
                // pushes that category's option list to the view model and then draws the
                // selection widget, plus the dosing form for the dosing categories.
                Column(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {

                    }
                ) {
                    bottomDrawerInfo.drawerContent()
                }

                // Keyed on both inputs, so a new drawer info rebuilds the wrapper. Without the
                // keys, the first drawer's save would be kept and would write to the wrong
                // category and index. The drawer's own save runs before it closes.
                val onSaveInfo = remember(bottomDrawerInfo, onBottomDrawerClosed) { {
                    bottomDrawerInfo.onSaveClicked()
                    onBottomDrawerClosed()
                }}

                // Delete works the same way. On the add path, the delete callback still receives
                // the -1 index that the configure function captured.
                val onDeleteInfo = remember(bottomDrawerInfo, onBottomDrawerClosed) { {
                    bottomDrawerInfo.onDeleteClicked()
                    onBottomDrawerClosed()
                }}

                // Whether Save can be tapped is decided by the drawer info, not by this
                // composable.
                SaveAndDeleteContainer(
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                    color = BlueTreatment,
                    isSaveButtonEnabled = bottomDrawerInfo.isSaveButtonEnabled,
                    onSaveClick = onSaveInfo,
                    onDeleteClick = onDeleteInfo
                )
            }
        }
    }

}

/**
 * Shows the selected treatment as a chip that clears the selection when tapped, or an add
 * button that opens the options dropdown. When the "other" option is selected, a custom
 * value is either typed in or picked through the bottom drawer.
 */
@Composable
private fun TreatmentSelectionWithCustomOption(
    modifier: Modifier,
    viewModel: TreatmentDetailViewModel
) {
    // Local to the drawer content, so the menu starts closed whenever the content is composed
    // again.
    val showDropDown = remember { mutableStateOf(false) }
    // The selected and custom values live in the view model, so setValueAndOpenBottomDrawer can
    // seed them from outside the drawer.
    val selectedItem = viewModel.readCurrentSelectedValue.collectAsState()
    val customValue = viewModel.readCurrentCustomValue.collectAsState()
    val allOptions = viewModel.readExistingOptions.collectAsState()
    val drawerInfo = viewModel.readTreatmentBottomDrawerInfo.collectAsState().value
    // The custom-option section appears only when the selected text equals this localized string
    // exactly.
    val otherString = stringResource(R.string.other)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A non-blank value shows as a chip. Blank or whitespace-only values show the add icon,
        // which is what a new item sees after setValueAndOpenBottomDrawer("").
        if (selectedItem.value.isNotBlank()) {
            Row(
                modifier = Modifier
                    .background(color = BlueTreatment, shape = CircleShape)
                    .clickable {
                        // Clears both values together, so a custom text from an earlier "other"
                        // choice does not survive a new selection.
                        viewModel.updateSelectedValue("")
                        viewModel.updateCustomValue("")
                    }
                    .padding(6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_clear),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(16.dp)
                        .border(
                            width = 1.dp,
                            color = Color.White,
                            shape = RoundedCornerShape(24.dp)
                        )
                        .padding(1.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )

                Text(
                    text = selectedItem.value,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = Poppins
                )
            }
        } else {
            Image(
                painter = painterResource(R.drawable.ic_add_small),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { showDropDown.value = true },
                colorFilter = ColorFilter.tint(color = BlueTreatment)
            )
        }
        // Menu items come from readExistingOptions. Picking one closes the menu and replaces the
        // selected value but leaves the custom value as it was. The second callback argument is
        // ignored.
        InputDropdownMenu(
            expanded = showDropDown,
            items = allOptions.value.map { InputDropdownItemModel(text = it) },
            onItemSelected = { item, removable ->
                showDropDown.value = false
                viewModel.updateSelectedValue(item)
            }
        )
        // For example, an existing item whose text is a custom name shows only as a chip, with no
        // custom section, because its text does not match the "other" label.
        if (selectedItem.value == otherString) {
            InputFieldLabel(
                modifier = Modifier.padding(top = 32.dp),
                labelRes = drawerInfo.drawerCustomOptionTitleRes
            )
            // When typing is allowed, the field writes to the custom value on each change.
            // Otherwise a read-only box shows the custom value, and tapping it calls the drawer's
            // onCustomInputClicked.
            if (drawerInfo.allowCustomOptionInput) {
                InputField(
                    modifier = Modifier.padding(top = 12.dp),
                    value = customValue.value,
                    onValueChange = {
                        viewModel.updateCustomValue(it.text)
                    }
                )
            } else {
                Text(
                    modifier = modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = DarkGray40,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clickable(
                            onClick = {
                                drawerInfo.onCustomInputClicked.invoke()
                            }
                        )
                        .padding(8.dp),
                    text = customValue.value,
                    style = InputTextStyle
                )
            }
        }
    }
}

/**
 * Edits the dosing and frequency of the given MutableState. Each change writes a new copy of the
 * whole model, so readers of state.value see the update. Nothing reaches the view model until the
 * drawer's save reads state.value.
 */
@Composable
private fun DosingAndPeriodForm(
    requester: FocusRequester,
    state: MutableState<TreatmentWithDosingAndPeriodModel>,
    dosingTitleRes: Int,
    dosageUnitOptions: List<DosageUnitModel>,
    periodTitleRes: Int,
) {
    // Needed for getString inside the selection callbacks, where stringResource, a composable,
    // cannot be called.
    val ctx = LocalContext.current

    // This order is the order shown in the period dropdown.
    val periodOptions: List<FrequencyNameModel> = listOf(
        FrequencyNameModel.Daily,
        FrequencyNameModel.Weekly,
        FrequencyNameModel.Monthly,
        FrequencyNameModel.Yearly,
        FrequencyNameModel.Once,
    )

    /** Dosing and unit **/

    InputFieldLabel(
        modifier = Modifier.padding(top = 16.dp),
        labelRes = dosingTitleRes,
        required = false
    )

    Row(
        Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Remembered per state object. Input that fails isIntegerInputValid is dropped, leaving
        // the model and the field text unchanged, so the dosing value only ever holds accepted
        // text.
        val onValueChange = remember(state) {
            { dosage: TextFieldValue ->
                if (dosage.isIntegerInputValid()) {
                    state.value = state.value.copy(
                        dosing = state.value.dosing.copy(value = dosage.text)
                    )
                }
            }
        }

        // Takes half the row width and carries the shared requester. A null dosing value is shown
        // as an empty field.
        PapayaInput(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .focusRequester(requester),
            keyboardType = KeyboardType.Number,
            value = state.value.dosing.value ?: "",
            hintRes = R.string.input_hint_dosing,
            onValueChange = onValueChange,
            textAlign = TextAlign.Center
        )
        // Labels are built with stringResource and mapped back with ctx.getString from the same
        // list, so first finds a match for any shown option. If two units share a label, the first
        // one in the list wins. The unit list differs by drawer, for example milligrams only for
        // injections.
        InputDropDown(
            modifier = Modifier.padding(start = 16.dp),
            options = dosageUnitOptions.map { stringResource(it.textRes) }.toTypedArray(),
            onOptionSelected = { op, _ ->
                state.value = state.value.copy(
                    dosing = state.value.dosing.copy(
                        unit = dosageUnitOptions.first {
                            ctx.getString(it.textRes) == op
                        }
                    )
                )
            },
            selectedOption = stringResource(state.value.dosing.unit.textRes)
        )
    }

    /** End dosing **/

    /** Period **/

    InputFieldLabel(
        modifier = Modifier.padding(top = 16.dp),
        labelRes = periodTitleRes,
        required = false
    )

    // Frequency is split into a count dropdown, a fixed "times" label and a period dropdown.
    Row(
        Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null frequency is replaced by a fresh FrequencyModel before the count is set. The
        // dropdown is disabled while the period is Once, which keeps the forced count of "1".
        InputDropDown(
            modifier = Modifier.fillMaxWidth(0.4f),
            optionsRes = R.array.treatment_details_options_frequency_value,
            onOptionSelected = remember(state) {
                { frequency, _ ->
                    state.value = state.value.copy(
                        frequency = (state.value.frequency ?: FrequencyModel())
                            .copy(value = frequency)
                    )
                }
            },
            selectedOption = state.value.frequency?.value ?: "",
            textAlign = TextAlign.Center,
            hideArrow = true,
            enabled = state.value.frequency?.name !is FrequencyNameModel.Once
        )
        Text(
            modifier = Modifier
                .padding(start = 4.dp),
            text = stringResource(R.string.treatment_details_drawer_label_times),
            fontSize = 14.sp,
            color = DarkGray,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
        )
        // The chosen label is mapped back to its FrequencyNameModel. For example, with count "3",
        // choosing Weekly keeps "3" and sets Weekly, while choosing Once forces the count to "1"
        // and disables the count dropdown. With no frequency set, the period shows the unknown
        // string.
        InputDropDown(
            modifier = Modifier.padding(start = 4.dp),
            options = periodOptions.map { stringResource(it.textRes) }.toTypedArray(),
            onOptionSelected = { period, _ ->
                state.value = state.value.copy(
                    frequency =
                    (state.value.frequency ?: FrequencyModel())
                        .copy(
                            value = if (
                                periodOptions.first {
                                    // The lookup runs twice, once for the Once check and once for
                                    // the stored name. Both find the same entry.
                                    ctx.getString(it.textRes) == period
                                } is FrequencyNameModel.Once
                            ) {
                                "1"
                            } else state.value.frequency?.value,
                            name = periodOptions.first {
                                ctx.getString(it.textRes) == period
                            }
                        )
                )
            },
            selectedOption = stringResource(state.value.frequency?.name?.textRes ?: R.string.unknown)
        )
    }

    /** End period **/
}

/**
 * Publishes the wash drawer for itemIndex, which is -1 on the add path. The content lambda is
 * composable, so it can read the wash options array and push it to the view model on each
 * composition before drawing the selection. Save and delete receive only the index.
 */
private fun configureWashesBottomDrawerInfo(viewModel: TreatmentDetailViewModel, itemIndex: Int) {
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            R.string.treatment_details_drawer_title_wash,
            R.string.treatment_details_drawer_label_kind_of_wash,
            {
                viewModel.setWashOptions(stringArrayResource(R.array.treatment_details_options_washes))
                TreatmentSelectionWithCustomOption(Modifier.padding(top = 8.dp), viewModel)
            },
            R.string.treatment_details_drawer_label_other_wash,
            true,
            onSaveClicked = { viewModel.addOrUpdateWash(itemIndex) },
            onDeleteClicked = { viewModel.removeWash(itemIndex) }
        )
    )
}

/**
 * Same shape as the wash drawer, using the topical strings, the topical option array and the
 * topical add, update and remove calls.
 */
private fun configureTopicalsBottomDrawerInfo(viewModel: TreatmentDetailViewModel, itemIndex: Int) {
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            R.string.treatment_details_drawer_title_topical,
            R.string.treatment_details_drawer_label_kind_of_topical,
            {
                viewModel.setTopicalOptions(stringArrayResource(R.array.treatment_details_options_topicals))
                TreatmentSelectionWithCustomOption(Modifier.padding(top = 8.dp), viewModel)
            },
            R.string.treatment_details_drawer_label_other_topical,
            true,
            onSaveClicked = { viewModel.addOrUpdateTopical(itemIndex) },
            onDeleteClicked = { viewModel.removeTopical(itemIndex) }
        )
    )
}

/**
 * Shows the selection widget followed by the dosing form bound to the oral medication buffer. Save
 * reads the buffer's value when tapped. onCustomInputClicked sends the "other" options resolved by
 * the screen, and it is used when the drawer does not allow typed custom input.
 */
private fun configureOralMedsBottomDrawerInfo(
    viewModel: TreatmentDetailViewModel,
    focusRequester: FocusRequester,
    currentOralMedication: MutableState<TreatmentWithDosingAndPeriodModel>,
    otherOptions: Array<String>,
    itemIndex: Int
) {
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            R.string.treatment_details_drawer_title_oral_medication,
            R.string.treatment_details_drawer_label_kind_of_oral_medication,
            {
                // The option list is set before the selection widget in the same content lambda,
                // so each composition first updates the list, then draws from it.
                viewModel.setOralMedicationOptions(
                    stringArrayResource(R.array.treatment_details_options_oral_medications)
                )
                TreatmentSelectionWithCustomOption(Modifier.padding(top = 8.dp), viewModel)
                // Oral medications can be dosed in milligrams or milliliters
                DosingAndPeriodForm(
                    focusRequester,
                    currentOralMedication,
                    R.string.treatment_details_drawer_title_dosing_oral_medication,
                    listOf(DosageUnitModel.Milligrams, DosageUnitModel.Milliliters),
                    R.string.treatment_details_drawer_title_period_oral_medication
                )
            },
            R.string.treatment_details_drawer_label_other_oral_medication,
            onCustomInputClicked = { viewModel.setOtherOralMedicationOptions(otherOptions) },
            onSaveClicked = { viewModel.addOrUpdateOralMed(currentOralMedication.value, itemIndex) },
            onDeleteClicked = { viewModel.removeOralMed(itemIndex) }
        )
    )
}

/**
 * Same structure as the oral medication drawer, but it writes to the injection buffer, offers a
 * single unit and uses the injection "other" options.
 */
private fun configureInjectionsBottomDrawerInfo(
    viewModel: TreatmentDetailViewModel,
    focusRequester: FocusRequester,
    currentInjection: MutableState<TreatmentWithDosingAndPeriodModel>,
    otherOptions: Array<String>,
    itemIndex: Int
) {
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            R.string.treatment_details_drawer_title_injections,
            R.string.treatment_details_drawer_label_kind_of_injections,
            {
                viewModel.setInjectionOptions(stringArrayResource(R.array.treatment_details_options_injections))
                TreatmentSelectionWithCustomOption(Modifier.padding(top = 8.dp), viewModel)
                // Injections are only dosed in milligrams
                DosingAndPeriodForm(
                    focusRequester,
                    currentInjection,
                    R.string.treatment_details_drawer_title_dosing_injections,
                    listOf(DosageUnitModel.Milligrams),
                    R.string.treatment_details_drawer_title_period_injections
                )
            },
            R.string.treatment_details_drawer_label_other_injections,
            onCustomInputClicked = { viewModel.setOtherInjectionOptions(otherOptions) },
            onSaveClicked = { viewModel.addOrUpdateInjection(currentInjection.value, itemIndex) },
            onDeleteClicked = { viewModel.removeInjection(itemIndex) }
        )
    )
}

// Builds the bottom drawer content for IV infusions; the option list is loaded from resources when the content is composed.
private fun configureInfusionsBottomDrawerInfo(
    viewModel: TreatmentDetailViewModel,
    itemIndex: Int,
    otherOptions: Array<String>
) {
    // Has no dosing form. Save and delete get only the index, and a custom value is chosen through
    // onCustomInputClicked with the infusion "other" options.
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            drawerTitleRes = R.string.treatment_details_drawer_title_iv_infusion,
            drawerMessageRes = R.string.treatment_details_drawer_label_kind_of_iv_infusion,
            drawerContent = {
                viewModel.setInfusionOptions(
                    stringArrayResource(R.array.treatment_details_options_iv_infusions)
                )
                TreatmentSelectionWithCustomOption(
                    Modifier.padding(top = 8.dp),
                    viewModel
                )
            },
            drawerCustomOptionTitleRes = R.string.treatment_details_drawer_label_other_iv_infusion,
            onCustomInputClicked = { viewModel.setOtherInfusionOptions(otherOptions) },
            onSaveClicked = {
                viewModel.addOrUpdateInfusion(itemIndex)
            },
            onDeleteClicked = {
                viewModel.removeInfusion(itemIndex)
            }
        )
    )
}

/**
 * Typed custom input is enabled, so no onCustomInputClicked is given. The dosing form offers three
 * units, and save passes the supplement buffer's value at tap time along with the index.
 */
private fun configureSupplementsBottomDrawerInfo(
    viewModel: TreatmentDetailViewModel,
    focusRequester: FocusRequester,
    currentSupplement: MutableState<TreatmentWithDosingAndPeriodModel>,
    itemIndex: Int
) {
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            drawerTitleRes = R.string.treatment_details_drawer_title_supplement,
            drawerMessageRes = R.string.treatment_details_drawer_label_kind_of_supplement,
            drawerContent = {
                viewModel.setSupplementOptions(
                    stringArrayResource(R.array.treatment_details_options_supplements)
                )
                TreatmentSelectionWithCustomOption(
                    Modifier.padding(top = 8.dp),
                    viewModel
                )
                DosingAndPeriodForm(
                    focusRequester,
                    currentSupplement,
                    R.string.treatment_details_drawer_title_dosing_supplement,
                    listOf(
                        DosageUnitModel.Milligrams,
                        DosageUnitModel.Milliliters,
                        DosageUnitModel.IU),
                    R.string.treatment_details_drawer_title_period_supplement
                )
            },
            drawerCustomOptionTitleRes = R.string.treatment_details_drawer_label_other_supplement,
            allowCustomOptionInput = true,
            onSaveClicked = {
                viewModel.addOrUpdateSupplement(currentSupplement.value, itemIndex)
            },
            onDeleteClicked = {
                viewModel.removeSupplement(itemIndex)
            }
        )
    )
}

/**
 * A plain-string drawer with typed custom input enabled and no dosing form. Save and delete target
 * itemIndex.
 */
private fun configureProceduresBottomDrawerInfo(
    viewModel: TreatmentDetailViewModel,
    itemIndex: Int
) {
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            drawerTitleRes = R.string.treatment_details_drawer_title_procedure,
            drawerMessageRes = R.string.treatment_details_drawer_label_kind_of_procedure,
            drawerContent = {
                viewModel.setProcedureOptions(
                    stringArrayResource(R.array.treatment_details_options_procedures)
                )
                TreatmentSelectionWithCustomOption(
                    Modifier.padding(top = 8.dp),
                    viewModel
                )
            },
            drawerCustomOptionTitleRes = R.string.treatment_details_drawer_label_other_procedure,
            allowCustomOptionInput = true,
            onSaveClicked = {
                viewModel.addOrUpdateProcedure(itemIndex)
            },
            onDeleteClicked = {
                viewModel.removeProcedure(itemIndex)
            }
        )
    )
}


/**
 * Must run after a configure call, since it opens whichever drawer info was stored last. It seeds
 * the selected value, clears any leftover custom text, drops focus, and then shows the drawer.
 */
private fun setValueAndOpenBottomDrawer(
    value: String,
    focusManager: FocusManager,
    viewModel: TreatmentDetailViewModel
) {
    viewModel.updateSelectedValue(value)
    viewModel.updateCustomValue("")
    // Clearing focus here means no field behind the drawer, such as the notes field, keeps focus
    // and the keyboard while the sheet covers the form.
    focusManager.clearFocus()
    viewModel.updateBottomDrawerState(true)
}

/**
 * Reads the State's current value. Calling it during composition subscribes that scope to the
 * State, just as reading .value directly does.
 */
private fun unwrapBottomDrawerInfo(value: State<TreatmentBottomDrawerInfo>) =
    value.value

private fun unwrapTreatmentModel(value: State<TreatmentModel>) =
    value.value

private fun unwrapFlagFirst(value: State<Boolean>) =
    value.value

private fun unwrapFlagSecond(value: State<Boolean>) =
    value.value

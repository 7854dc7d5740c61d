/*
 * Renders the editor for a symptom journal entry and binds its toggle, sliders, symptom lists,
 * notes and template option to the current entry held by the view model. Every edit is forwarded
 * to the view model. On first composition the screen hands the entry id to the view model, then
 * listens on a close-page flow to navigate back and check for a journal reminder. Back presses
 * from both the system and the toolbar go to the view model. The unsaved-changes dialog is driven
 * by a view model flow, while the delete-confirmation and pain-level info dialogs use local
 * remembered flags.
 */
package com.elmezo.papaya.ui.journal.symptomDetail

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel
import com.elmezo.papaya.ui.custom.ConfirmDeletionDialog
import com.elmezo.papaya.ui.custom.EntryTemplateView
import com.elmezo.papaya.ui.custom.GenericDialog
import com.elmezo.papaya.ui.custom.HorizontalListOfItems
import com.elmezo.papaya.ui.custom.InputAdditionalNotes
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.PapayaFlareSlider
import com.elmezo.papaya.ui.custom.PapayaPainSlider
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.custom.SaveAndDeleteContainer
import com.elmezo.papaya.ui.custom.ToggleInfo
import com.elmezo.papaya.ui.custom.UnsavedChangesDialog
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.DarkRed
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.annotatedStringResource
import com.elmezo.papaya.util.getJournalEntryDetailsFormat
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent

import kotlinx.coroutines.delay

@Composable
fun SymptomDetailScreen(viewModel: SymptomDetailViewModel, navController: NavController, id: String?) {
    // Each collectAsState wraps a view model flow in Compose State, so an emission recomposes the
    // readers; currentSymptomFlow.value is read throughout to fill every input below.
    val currentSymptomFlow = viewModel.readCurrentSymptomFlow.collectAsState()
    val emotionalSymptomFlow = viewModel.readEmotionalSymptomEntries.collectAsState()
    val physicalSymptomFlow = viewModel.readPhysicalSymptomEntries.collectAsState()
    val anyChanges = viewModel.readHasAnyChangesFlow.collectAsState()

    // These flags survive recomposition but are local to this composition. entryTemplate is also
    // pushed to the view model whenever the user changes it (see the EntryTemplateView callback).
    val entryTemplate = remember { mutableStateOf(false) }
    val painLevelDialog = remember { mutableStateOf(false) }
    val confirmDeleteDialog = remember { mutableStateOf(false) }
    // Unlike the local flags above, this dialog's visibility comes from the view model, so back
    // presses and the dialog callbacks change it there.
    val showJournalUnsavedChangesDialog = viewModel.readShowUnsavedChangesDialog.collectAsState()
    
    // With a Unit key the block runs once when the screen enters composition and is cancelled when
    // it leaves. Recomposition does not restart it. The id is nullable and is passed on unchanged
    // after a 20 ms wait.
    LaunchedEffect(key1 = Unit) {
        delay(20)
        viewModel.enteredWithID(id)
        // collect suspends for as long as the screen is composed, so nothing placed after it in
        // this block would run. Each emission pops the screen first and then runs the reminder
        // check.
        viewModel.readClosePageFlow.collect {
            navController.returnWithoutLoggingScreenEvent()
            viewModel.checkIfJournalReminderShouldBeDisplayed()
        }
    }

    // Intercepts system back so it does not pop the screen directly; in this file, leaving happens
    // only through the close-page collector or the unsaved-changes dialog's first callback.
    BackHandler {
        viewModel.onBackButtonPressed()
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // The action slot shows the entry's associated date, formatted, in place of toolbar
        // buttons. The back arrow calls the same view model method as BackHandler.
        PapayaToolbar(
            titleRes = R.string.toolbar_title_entry_symptom,
            backgroundColor = DarkRed,
            showBackButton = true,
            onBackClick = { viewModel.onBackButtonPressed() },
            actions = { Text(text = currentSymptomFlow.value.associatedDate.getJournalEntryDetailsFormat(), Modifier.padding(horizontal = 16.dp), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = Poppins) }
        )

        // Stacks the scrolling form and the bottom save/delete overlay, which is aligned to the
        // bottom and drawn over the form.
        Box(modifier = Modifier) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(state = rememberScrollState())
                    .padding(top = 8.dp, bottom = 16.dp)
            ) {
                ToggleInfo(
                    Modifier.padding(horizontal = 16.dp),
                    label = R.string.symptom_details_label_hs_flaring_toggle,
                    checked = currentSymptomFlow.value.isFlaring,
                    onCheckedChange = { viewModel.updateIsFlaring(it) },
                    highlightedColor = DarkRed
                )

                // The flare slider is shown only while isFlaring is true. Hiding it here does not
                // reset flareLevel; only updateFlareLevel changes that value.
                AnimatedVisibility(visible = currentSymptomFlow.value.isFlaring) {
                    Column(modifier = Modifier.padding(top = 12.dp, end = 16.dp)) {
                        InputFieldLabel(Modifier.padding(start = 16.dp), R.string.symptom_details_label_hs_flaring)
                        PapayaFlareSlider(Modifier.padding(start = 8.dp, top = 4.dp), currentSymptomFlow.value.flareLevel, { viewModel.updateFlareLevel(it) })
                    }
                }

                Row(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(id = R.string.symptom_details_label_pain_level), color = DarkGray, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
                    // indication = null removes the click ripple, and this clickable overload
                    // needs an interaction source, which is remembered so it is not recreated on
                    // each recomposition.
                    Image(painter = painterResource(id = R.drawable.ic_info),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .size(20.dp)
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() }
                            ) {
                                painLevelDialog.value = true
                            },
                        colorFilter = ColorFilter.tint(DarkBlue))
                }

                // Pain level is always shown, unlike the flare slider, and each change goes
                // straight to updatePainLevel.
                PapayaPainSlider(currentSymptomFlow.value.painLevel, { viewModel.updatePainLevel(it) }, Modifier.padding(start = 8.dp, top = 4.dp, end = 16.dp))

                InputFieldLabel(Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), R.string.symptom_details_label_physical_symptoms)
                // items joins the predefined and the "other" (custom) physical symptoms into one
                // displayed list, while options are the choices from the view model. The four
                // callbacks are add (with a flag) and remove for predefined entries, then add and
                // remove for custom ones.
                HorizontalListOfItems(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp),
                    options = physicalSymptomFlow.value,
                    items = currentSymptomFlow.value.physicalSymptoms + currentSymptomFlow.value.otherPhysicalSymptoms,
                    { symptom, flag -> viewModel.addPhysicalSymptom(symptom, flag)},
                    { viewModel.removePhysicalSymptom(it) },
                    { viewModel.addCustomPhysicalSymptom(it) },
                    { viewModel.removeCustomPhysicalSymptom(it) },
                    color = DarkRed)

                InputFieldLabel(Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), R.string.symptom_details_label_emotional_symptoms)
                // Mirrors the physical list above, but with the emotional options, the emotional
                // and other-emotional entries, and the emotional add/remove methods.
                HorizontalListOfItems(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp),
                    options = emotionalSymptomFlow.value,
                    items = currentSymptomFlow.value.emotionalSymptoms + currentSymptomFlow.value.otherEmotionalSymptoms,
                    { symptom, flag -> viewModel.addEmotionalSymptom(symptom, flag)},
                    { viewModel.removeEmotionalSymptom(it) },
                    { viewModel.addCustomEmotionalSymptom(it) },
                    { viewModel.removeCustomEmotionalSymptom(it) },
                    color = DarkRed)

                // The notes field shows additionalNotes, and each edit is sent to
                // updateAdditionalNotes.
                InputAdditionalNotes(Modifier.padding(horizontal = 16.dp), currentSymptomFlow.value.additionalNotes, { viewModel.updateAdditionalNotes(it) })

                // The callback sets the local flag first, so the view redraws at once, then tells
                // the view model. anyChanges is passed in from the view model's change flow.
                EntryTemplateView(Modifier.padding(horizontal = 16.dp), entryTemplate, anyChanges.value,
                    { entryTemplate.value = it; viewModel.updateEntryTemplate(it) })

                // Leaves room for the save/delete overlay at the bottom
                Spacer(modifier = Modifier.height(185.dp))
            }

            // This 200 dp overlay fades from transparent to white so form content appears to fade
            // under the buttons. The navigation-bar inset padding keeps the buttons above the
            // system bar, and the 185 dp spacer lets the last fields scroll clear of it.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.White, Color.White)))
                .align(Alignment.BottomCenter)
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                .padding(16.dp), contentAlignment = Alignment.BottomCenter
            ) {
                // Save goes straight to the view model. Delete only raises the confirmation flag;
                // the entry is deleted from the dialog's confirm action.
                SaveAndDeleteContainer(
                    Modifier.fillMaxWidth().padding(top = 24.dp),
                    DarkRed,
                    onSaveClick = { viewModel.saveClicked() },
                    onDeleteClick = { confirmDeleteDialog.value = true }
                )
            }
        }
    }

    // The first callback leaves the screen and then clears the dialog state in the view model. The
    // second only clears the state, keeping the user on the form.
    UnsavedChangesDialog(
        showJournalUnsavedChangesDialog,
        { navController.returnWithoutLoggingScreenEvent(); viewModel.onChangesDialogDismissed() },
        { viewModel.onChangesDialogDismissed() }
    )

    // deleteClicked runs only from this dialog's confirm lambda. The dialog reads and changes the
    // confirmDeleteDialog flag it is given.
    ConfirmDeletionDialog(confirmDeleteDialog, R.string.dialog_title_delete_entry, R.string.dialog_message_delete_entry) { viewModel.deleteClicked() }

    // logScreenView runs once each time the dialog is shown, not on every recomposition.
    if (painLevelDialog.value) {
        LaunchedEffect(Unit) {
            viewModel.logScreenView(AnalyticsScreenModel.JournalSymptomPainLevelInfo)
        }
        // The dialog receives the same MutableState, and Done sets it to false, which removes both
        // the dialog and the logging effect from composition.
        GenericDialog(
            painLevelDialog,
            { Image(painter = painterResource(id = R.drawable.ic_info), contentDescription = null) },
            title = R.string.dialog_title_pain_levels,
            message = annotatedStringResource(R.string.dialog_message_pain_levels),
            topButtonText = R.string.done,
            topButtonAction = { painLevelDialog.value = false },
            textAlign = TextAlign.Start
        )
    }
}

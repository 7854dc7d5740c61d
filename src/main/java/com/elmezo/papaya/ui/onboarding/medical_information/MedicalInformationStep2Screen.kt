/*
 * Builds the second onboarding step for medical information: a Hurley stage dropdown with an info
 * dialog, a chip list of treatments, a strip of selected body areas and a research-participation
 * toggle. Every value shown is read from OnboardingViewModel state, and every edit is written
 * straight back through view model calls, so the UI only changes when the view model emits. New
 * treatments arrive from the multi-selection destination through the current back stack entry's
 * saved state handle under "selected_options", and are consumed and cleared on the next
 * composition. Dialog visibility is local remembered state, handed down to HurleyStagesDialog as a
 * read-only State.
 */
package com.elmezo.papaya.ui.onboarding.medical_information

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel
import com.elmezo.papaya.ui.custom.GenericDialog
import com.elmezo.papaya.ui.custom.HorizontalListOfBodyPartItems
import com.elmezo.papaya.ui.custom.InputDropDown
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.ItemOnListOfItems
import com.elmezo.papaya.ui.custom.ToggleInfo
import com.elmezo.papaya.ui.onboarding.OnboardingViewModel
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.LightGray
import com.elmezo.papaya.ui.theme.MediumGray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.annotatedStringResource

@Composable
fun MedicalInformationStep2Screen(
    viewModel: OnboardingViewModel,
    navController: NavController
) {
    // Each read of userState.value below subscribes this composable to the user model, so a change
    // to the Hurley stage, the treatments or the research flag recomposes the screen.
    val userState = viewModel.readUserModelFlow.collectAsState()
    // Remembered so the flag survives recomposition. Plain remember does not keep it across
    // configuration changes, so the dialog closes on rotation.
    val showHurleyStagesInfoDialog = remember {
        mutableStateOf(false)
    }
    val bodyParts = viewModel.readSelectedBodyParts.collectAsState()
    val hurleyStages = stringArrayResource(id = R.array.options_hurley_stages)
    val treatments = stringArrayResource(id = R.array.options_treatments)
    // Options returned from the multi-selection screen
    val selectedOptions = navController
        .currentBackStackEntry
        ?.savedStateHandle
        ?.get<ArrayList<String>>("selected_options")

    // Runs during composition rather than in an effect. The key is set to null right after the
    // treatments are added, so later recompositions find nothing and do not add them twice. A
    // missing or empty list leaves the view model untouched.
    if (!selectedOptions.isNullOrEmpty()) {
        viewModel.addTreatments(selectedOptions)
        navController.currentBackStackEntry?.savedStateHandle?.set("selected_options", null)
    }

    // Worked example: if the treatments array is A, B, C and the user already has B, the result is
    // {A, C} in array order, with a count of 2. Once every option is chosen the set is empty and
    // the add icon below disappears.
    val optionsToSelect = treatments.subtract(userState.value.treatmentsList.toSet())

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            InputFieldLabel(labelRes = R.string.onboarding_medical_step_2_hurley_stage_label)

            // Remembered so the same source is kept across recompositions. Paired with indication
            // = null, the icon is clickable without a ripple.
            val interactionSource = remember { MutableInteractionSource() }

            Image(
                modifier = Modifier
                    .padding(start = 8.dp).size(20.dp)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // Only raises the flag. The dialog itself is composed further down, after
                        // the Column.
                        showHurleyStagesInfoDialog.value = true
                    },
                painter = painterResource(id = R.drawable.ic_info),
                contentDescription = null
            )
        }
        // The selection callback ignores its second argument and stores only the chosen string.
        // The placeholder is the first entry of the stage array.
        InputDropDown(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            options = hurleyStages,
            onOptionSelected = { hurley, _ ->
                viewModel.updateHurleyStage(hurley)
            },
            selectedOption = userState.value.hurleyStage,
            placeholder = hurleyStages.first()
        )

        InputFieldLabel(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            labelRes = R.string.onboarding_medical_step_2_treatments_label
        )

        // Before navigating, the add action stores the still-unchosen options in the view model.
        // The picks come back through the saved state handle read above. Tapping a chip removes
        // that treatment.
        MultiSelectionListOfItems(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            items = userState.value.treatmentsList,
            numberOfItemsToSelect = optionsToSelect.count(),
            onAddItemClicked = {
                viewModel.updateMultiSelectionItems(optionsToSelect.toList())
                navController.navigate(PapayaRoute.MultiSelection.name)
            },
            onItemClicked = {
                viewModel.removeTreatment(it)
            }
        )

        InputFieldLabel(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            labelRes = R.string.onboarding_medical_step_2_body_areas_label
        )

        // Tapping an existing body part first marks it as selected in the view model, then opens
        // the body map. The add action opens the map without changing the selection.
        HorizontalListOfBodyPartItems(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            onAddItemClicked = {
                navController.navigate(PapayaRoute.MedicalInformationBodyMap.name)
            },
            selectedBodyParts = bodyParts.value,
            onItemClicked = {
                viewModel.updateSelectedBodyPart(bodyPart = it)
                navController.navigate(PapayaRoute.MedicalInformationBodyMap.name)
            }
        )

        // The checked value comes from userState, so the switch moves only after
        // updateUserParticipatingOnResearch is reflected in the user model flow.
        ToggleInfo(
            modifier = Modifier.padding(top = 24.dp),
            label = R.string.onboarding_medical_step_2_participate_in_research_label,
            checked = userState.value.participatingOnResearch,
            onCheckedChange = {
                viewModel.updateUserParticipatingOnResearch(it)
            }
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            text = stringResource(id = R.string.onboarding_medical_step_2_participate_in_research_label_description),
            color = DarkGray,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = Poppins, lineHeight = 16.sp
        )
    }

    // Placed outside the scrolling Column, so it takes no layout space there. It renders nothing
    // while the flag is false.
    HurleyStagesDialog(
        viewModel,
        showDialog = showHurleyStagesInfoDialog,
        onDialogDismissed = {
            showHurleyStagesInfoDialog.value = false
        }
    )
}

/**
 * Composes nothing unless showDialog is true. When it is, the dialog logs one analytics screen
 * view and lists the three stages, each as a title-and-message row. The Done button calls
 * onDialogDismissed, leaving the caller to clear the flag.
 */
@Composable
fun HurleyStagesDialog(
    viewModel: OnboardingViewModel,
    showDialog: State<Boolean>,
    onDialogDismissed: () -> Unit
) {
    if (showDialog.value) {
        // Keyed on Unit, so the effect runs once each time this branch enters composition. Each
        // opening of the dialog therefore logs a single screen view, not one per recomposition.
        LaunchedEffect(Unit) {
            viewModel.logScreenView(AnalyticsScreenModel.OnBoardingHurleyStagesInfoScreen)
        }

        // The second positional argument is an empty lambda. Closing goes only through
        // topButtonAction, which delegates to the caller's dismiss handler.
        GenericDialog(
            showDialog = showDialog,
            {},
            textAlign = TextAlign.Start,
            message = annotatedStringResource(id = R.string.dialog_message_hurley_stages),
            topButtonText = R.string.done,
            title = R.string.dialog_title_hurley_stages,
            topButtonAction = { onDialogDismissed() },
            bodyContent = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The stage rows are separated by 1dp LightGray dividers. The last divider
                    // after stage three uses MediumGray and a smaller top padding.
                    HurleyStageInfo(
                        titleRes = R.string.dialog_title_hurley_stage_one,
                        messageRes = R.string.dialog_message_hurley_stage_one,
                    )

                    Spacer(
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(LightGray)
                    )

                    HurleyStageInfo(
                        titleRes = R.string.dialog_title_hurley_stage_two,
                        messageRes = R.string.dialog_message_hurley_stage_two
                    )

                    Spacer(
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(LightGray)
                    )

                    HurleyStageInfo(
                        titleRes = R.string.dialog_title_hurley_stage_three,
                        messageRes = R.string.dialog_message_hurley_stage_three
                    )

                    Spacer(
                        modifier = Modifier
                            .padding(top = 4.dp, bottom = 8.dp)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(MediumGray)
                    )

                }
            }
        )
    }
}

/**
 * Inside the Row, the title takes 30% of the available width. The message's fillMaxWidth then
 * fills whatever width the Row has left.
 */
@Composable
private fun HurleyStageInfo(@StringRes titleRes: Int, @StringRes messageRes: Int) {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Text(
            modifier = Modifier.fillMaxWidth(fraction = 0.3f),
            text = stringResource(id = titleRes),
            color = DarkGray, fontSize = 16.sp, fontFamily = Poppins
        )

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = messageRes),
            color = DarkGray, fontSize = 12.sp, fontFamily = Poppins, lineHeight = 16.sp
        )
    }
}

/**
 * Chips wrap onto new lines through FlowRow, with 8dp between lines, and each chip shows a close
 * icon and passes its string to onItemClicked. An add icon is appended after the chips while
 * numberOfItemsToSelect is positive.
 */
@Composable
fun MultiSelectionListOfItems(
    modifier: Modifier = Modifier,
    items: List<String>,
    numberOfItemsToSelect: Int,
    onAddItemClicked: () -> Unit = {},
    onItemClicked: (item: String) -> Unit = { }
) {
    FlowRow(
        modifier = modifier,
        crossAxisAlignment = FlowCrossAxisAlignment.Center,
        crossAxisSpacing = 8.dp
    ) {
        items.forEach { item ->
            ItemOnListOfItems(
                color = DarkBlue,
                item = item,
                onItemClicked = { onItemClicked(it) },
                showCloseIcon = true
            )
        }

        // A count of zero or below hides the add icon. The remember sits inside this branch, so a
        // new interaction source is created each time the icon reappears.
        if (numberOfItemsToSelect > 0) {
            val interactionSource = remember { MutableInteractionSource() }

            Image(
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        onAddItemClicked()
                    },
                painter = painterResource(id = R.drawable.ic_add_small),
                contentDescription = null,
                colorFilter = ColorFilter.tint(DarkBlue)
            )
        }
    }
}

/*
 * Renders the first medical-information onboarding step and keeps no user data of its own: every
 * value shown is read from the view model's user-model and form-state flows, and every edit goes
 * back through a view model update call. Three local boolean flags open three dialogs composed
 * after the scrolling column. Both age dialogs use InputAgeDialog, each fed a list of strings
 * built from the user's current age. The diagnosis details section appears only while the
 * diagnosis toggle is on, and the specialty clinics dialog logs a screen view whenever it appears.
 */
package com.elmezo.papaya.ui.onboarding.medical_information

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.TextUrlModel
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel
import com.elmezo.papaya.ui.custom.InputDropDown
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.ItemListPicker
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.custom.TextWithLinks
import com.elmezo.papaya.ui.custom.ToggleInfo
import com.elmezo.papaya.ui.onboarding.OnboardingViewModel
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.DarkGray40
import com.elmezo.papaya.ui.theme.InputTextStyle
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.toIntOrZero
import kotlin.jvm.internal.Ref

/**
 * Recomposes whenever the collected user model or form state emits, so the age lists below are
 * rebuilt from the latest values on each pass.
 */
@Composable
fun MedicalInformationStep1Screen(viewModel: OnboardingViewModel) {

    // Holds validation results; a message id of -1 means there is no symptoms-age message to show.
    val formState = viewModel.readRegistrationFormState.collectAsState()
    // Each flag lives only while this screen is composed, so leaving the screen closes any open
    // dialog.
    val showSpecialtyClinicsInfoDialog = remember { mutableStateOf(false) }
    val showSymptomsStartAgeDialog = remember { mutableStateOf(false) }
    val showDiagnosisAgeDialog = remember { mutableStateOf(false) }
    // The values shown below are read on each recomposition rather than copied, so view model
    // updates appear without any extra wiring here.
    val userModel = viewModel.readUserModelFlow.collectAsState()

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
    ) {

        // Field: At what age do you first recall experiencing symptoms
        InputFieldLabel(labelRes = R.string.input_label_age_onset, required = true)

        // Modifier order matters here: clickable comes after the outer top padding, so the 12dp
        // gap above the field is not tappable, while the border and inner 8dp padding are.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .clickable { showSymptomsStartAgeDialog.value = true }
                .border(1.dp, DarkGray40, RoundedCornerShape(12.dp))
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the stored start age as it is, so an empty value leaves the field blank with
            // only the arrow visible.
            Text(
                modifier = Modifier.weight(1f),
                text = userModel.value.symptomsStartAge,
                maxLines = 1,
                style = InputTextStyle.copy(
                    fontWeight = FontWeight.Normal,
                    color = DarkGray
                )
            )

            // The arrow is decorative, so it has no content description.
            Icon(
                painter = painterResource(id = R.drawable.ic_down),
                contentDescription = null
            )
        }

        // Field validation message
        if (formState.value.symptomsStartAgeMessage != -1) {
            // The text comes from the resource id stored in the form state, so the view model
            // chooses which message appears.
            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(id = formState.value.symptomsStartAgeMessage),
                color = Color.Red,
                fontSize = 14.sp,
                fontFamily = Poppins
            )
        }

        // Field: Have you received a diagnosis from a healthcare provider?
        ToggleInfo(
            modifier = Modifier.padding(top = 24.dp),
            label = R.string.onboarding_medical_step_1_label_healthcare_provider,
            checked = userModel.value.wasDiagnosed,
            onCheckedChange = { enabled ->
                viewModel.updateUserWasDiagnosed(enabled)
            }
        )

        // When the toggle turns off, the diagnosis age and provider controls animate out and leave
        // composition, but their stored values stay in the user model.
        AnimatedVisibility(visible = userModel.value.wasDiagnosed){
            Column(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .border(2.dp, DarkGray40, RoundedCornerShape(12.dp))
                    .padding(16.dp)
            ) {

                InputFieldLabel(
                    labelRes = R.string.input_label_age_diagnosed,
                )

                // The click handler is built around the same flag that the diagnosis age dialog at
                // the end of the screen reads.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .clickable(onClick = ShowDiagnosisAgeDialogAction(showDiagnosisAgeDialog))
                        .border(1.dp, DarkGray40, RoundedCornerShape(12.dp))
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A blank diagnosed age falls back to the user's current age. For example,
                    // with an empty value and getAge() returning 34, the field shows "34". The
                    // dialog pre-selection below uses the same fallback, so both agree.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = (userModel.value.diagnosedAge.ifBlank { userModel.value.getAge().toString() } ),
                        maxLines = 1,
                        style = InputTextStyle.copy(
                            fontWeight = FontWeight.Normal,
                            color = DarkGray
                        )
                    )

                    Icon(
                        painter = painterResource(id = R.drawable.ic_down),
                        contentDescription = null
                    )
                }

                // Field validation message
                 if(!formState.value.isDiagnosisAgeValid){
                    // This error uses a fixed message, unlike the symptoms field, and is driven
                    // only by the form state's validity flag.
                    Text(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .align(Alignment.CenterHorizontally),
                        text = stringResource(id = R.string.error_message_input_invalid_age_diagnosis),
                        color = Color.Red,
                        fontSize = 14.sp,
                        fontFamily = Poppins
                    )
                }

                // Field: diagnosis provider
                InputFieldLabel(
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp)
                    , labelRes = R.string.input_label_diagnosis_provider,
                )

                // Read once and used below: an empty provider makes the dropdown show the field
                // label as its placeholder instead.
                val diagnosisProvider = userModel.value.diagnosisProvider

                // Options come from a string array resource; the selection handler is built from
                // the view model.
                InputDropDown(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    optionsRes = R.array.options_diagnosis_provider,
                    onOptionSelected = DiagnosisProviderSelectedAction(viewModel),
                    placeholder = diagnosisProvider.ifEmpty {  stringResource(id = R.string.input_label_diagnosis_provider)  },
                )

            }
        }


        // Field: Have you undergone an evaluation at an HS Specialty Clinic?
        ToggleInfo(
            modifier = Modifier.padding(top = 24.dp),
            label = R.string.onboarding_medical_step_1_label_specialty_clinic,
            onInfoClick = {showSpecialtyClinicsInfoDialog.value = true},
            checked = userModel.value.attendedClinic,
            hasInfoIcon = true,
            onCheckedChange = { enabled ->
                viewModel.updateUserAttendedClinic(enabled)
            }
        )

        // Field: Have you experienced multiple episodes?
        ToggleInfo(
            modifier = Modifier.padding(top = 24.dp),
            label = R.string.onboarding_medical_step_1_label_number_of_episodes,
            checked = userModel.value.experiencedEpisodes,
            onCheckedChange = { enabled ->
                viewModel.updateUserExperiencedEpisodes(enabled)
            }
        )
    }


    // Specialty Clinics Information Dialog
    SpecialtyClinicsDialog(
        viewModel = viewModel,
        showDialog = showSpecialtyClinicsInfoDialog,
        topButtonAction = {showSpecialtyClinicsInfoDialog.value = false}
    )


    // Symptoms Age Dialog
    val availableAgeSymptomsList = arrayListOf(stringResource(id = R.string.not_sure))
    // The list starts with the "not sure" text, followed by the ages from 1 up to the current age.
    // Age 3 gives ["not sure", "1", "2", "3"]. A current age of 0 or less gives an empty range,
    // leaving only "not sure".
    for (i in 1..userModel.value.getAge())
         availableAgeSymptomsList.add(i.toString())


    // The stored start age is passed as the current selection; if it is the "not sure" text, the
    // dialog finds it at index 0.
    InputAgeDialog(
        showDialog = showSymptomsStartAgeDialog,
        items = availableAgeSymptomsList,
        dialogTitle = R.string.input_label_age_onset,
        currentAge = userModel.value.symptomsStartAge,
        onAgeChanged= { newAge ->
            viewModel.updateSymptomsStartAge(newAge)
        }
    )


    /**
     * Diagnosis Age Dialog
     * Condition -> age greater than "Age Symptoms Start"
     * Only enable age value user is old enough
     */
    val ageSymptomsStart = userModel.value.symptomsStartAge.toIntOrZero()
    // Together with the parsed symptom start age, this bounds the ages offered for a diagnosis.
    val currentAge = userModel.value.getAge()

    // The diagnosis choices run from the symptom start age up to today's age. For example, a start
    // of 12 and an age of 30 gives 12..30, which is 19 choices. A start above the current age,
    // such as 40 against 30, resets the lower bound to 0, giving 0..30. With that reset, only a
    // negative current age could yield an empty list.
    val diagnosisAgeRange = IntRange(
        start = if(ageSymptomsStart > currentAge) {0} else { ageSymptomsStart },
        endInclusive = currentAge)
    val diagnosisAgeList = diagnosisAgeRange.map { it.toString() }.toList()

    val selectedDiagnosisAge = userModel.value.diagnosedAge
    // Same blank-to-current-age fallback as the displayed field, so the picker opens on what the
    // field shows.
    val selectedDiagnosisAgeShow = if(selectedDiagnosisAge.isBlank()) userModel.value.getAge().toString() else selectedDiagnosisAge


    // A chosen age is passed straight to the view model; the range above limits which ages can be
    // picked.
    InputAgeDialog(
        showDialog = showDiagnosisAgeDialog,
        items = diagnosisAgeList,
        dialogTitle = R.string.onboarding_medical_step_1_dialog_title_diagnosis_age,
        currentAge = selectedDiagnosisAgeShow,
        onAgeChanged= { newAge ->
            viewModel.updateUserDiagnosedAge(newAge)
        }
    )


}


/**
 * Dialog with information about HS specialty clinics
 */
@Composable
fun SpecialtyClinicsDialog(
    viewModel: OnboardingViewModel,
    showDialog: State<Boolean>,
    topButtonAction: () -> Unit,
    ) {

    // The dialog is composed only while the flag is true. The analytics call runs once each time
    // it is shown.
    if (!showDialog.value) return

    // Captured here for the link click handler, which needs a Context.
    val context = LocalContext.current

    // Analytics OnBoarding Screen Info Report
    LaunchedEffect(Unit) {
        viewModel.logScreenView(AnalyticsScreenModel.OnBoardingSpecialtyClinicsInfoScreen)
    }

    // Back presses and outside taps are turned off below, so those gestures never reach this
    // handler; the Done button, which wraps topButtonAction, is how the caller clears its flag.
    val onDismissDialog = NoOpAction

    Dialog(
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false),
        onDismissRequest = onDismissDialog
    ) {
        // usePlatformDefaultWidth is false, so the dialog can span the screen; the first 24dp
        // padding sits outside the white background as a margin, and the second pads the content
        // inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .background(Color.White)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Top Icon
            Column() {
                // The info icon is tinted to the theme's dark blue and clipped to a circle; it is
                // decorative, so it has no content description.
                Image(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape),
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(DarkBlue)
                )

                Spacer(modifier = Modifier.height(16.dp))
            }

            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.dialog_title_specialty_clinics),
                textAlign = TextAlign.Center,
                color = DarkBlue,
                fontSize = 18.sp,
                fontFamily = Poppins,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The link is matched to the string resource text through the annotation tag constant
            // defined at the end of this file.
            TextWithLinks(
                modifier = Modifier.fillMaxWidth(),
                textRes = R.string.onboarding_medical_step_1_dialog_message_specialty_clinics,
                links = listOf(
                    TextUrlModel(
                        url = "https://www.hs-foundation.org/hs-specialty-clinics",
                        annotationTag = ANNOTATION_TAG_HS_FOUNDATION,
                        onClick = OpenUrlAction(context)
                    )
                ),
                textStyle = TextStyle(
                    color = DarkGray,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins,
                    textAlign = TextAlign.Start
                ),
            )

            // The caller passes a lambda that sets the flag to false, which makes the early return
            // above remove the dialog on the next composition.
            PapayaButton(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                textRes = R.string.done,
                onClick = TopButtonActionRunner(topButtonAction)
            )
        }
    }

}


/**
 * Shows a modal picker over a list of age strings and reports the picked value through
 * onAgeChanged when Done is pressed; the caller owns the visibility flag and the list.
 */
@Composable
fun InputAgeDialog(
    showDialog: MutableState<Boolean>,
    @StringRes dialogTitle: Int,
    items: List<String>,
    currentAge: String,
    onAgeChanged: (String) -> Unit
) {
    // When the flag is false nothing is composed, so the picker starts over each time the dialog
    // opens.
    if(!showDialog.value) return

    // A plain holder, seeded with currentAge, that is passed to both the item-selected handler and
    // the confirm handler so they work on the same object. It is not Compose state, so writing to
    // it triggers no recomposition. Each recomposition of this function creates a new holder
    // seeded from currentAge again.
    val newAge = Ref.ObjectRef<String>().apply { element = currentAge }

    // Keyed on the flag object, so the same dismiss lambda is reused across recompositions.
    val onDismiss = remember(showDialog) {
        { showDialog.value = false }
    }

    // With back-press and outside-click dismissal off, the dialog is closed through the Done
    // button handler, which receives the flag.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .background(Color.White)
                .padding(vertical = 24.dp, horizontal = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = stringResource(id = dialogTitle),
                color = DarkBlue,
                fontSize = 18.sp,
                fontFamily = Poppins,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )

            // A Box lets the translucent band below overlay the picker row, since children drawn
            // later sit on top.
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Picker list
                    val defaultIndex = if (currentAge.isBlank()) {
                        // A blank current value opens the picker on the first item.
                        0
                    } else {
                        // indexOf returns -1 for a value that is not in the list, and the coercion
                        // turns that into 0. For example, with items "12" to "30" and a current
                        // value of "5", the picker opens on "12".
                        items.indexOf(currentAge)
                            .coerceAtLeast(0) // Ensure a non-negative index
                    }

                    ItemListPicker(
                        modifier = Modifier.fillMaxWidth(),
                        items = items,
                        defaultIndex = defaultIndex,
                        onItemSelected = AgeItemSelectedAction(newAge, items)
                    )

                }

                // A 40dp gray band at 25% alpha, centered over the picker, so the items beneath
                // stay visible.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp)
                        .height(40.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.Gray.copy(alpha = 0.25f))
                        .align(Alignment.Center),
                )
            }

            // The handler gets the flag, the callback and the shared holder, so it can pass on the
            // last value written to that holder.
            PapayaButton(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp),
                textRes = R.string.done,
                onClick = AgeDialogConfirmAction(showDialog, onAgeChanged, newAge)
            )
        }
    }
}

// Link Annotation
private const val ANNOTATION_TAG_HS_FOUNDATION = "annotation_type_hs_foundation"

/*
 * Renders the second onboarding step, where the user enters birth date, gender, height, weight,
 * race, ethnicity, country and, for the United States only, a zip code. The composable collects
 * two flows from OnboardingViewModel, the user model and the registration form's validity flags.
 * It sends every edit back through the view model's update methods, so it holds no field values of
 * its own apart from dialog visibility and the race options list. Three dialogs are composed after
 * the scrolling column: a custom race entry, an invalid birth date notice whose visibility flag
 * lives in the view model, and a height picker opened from the height field.
 */
package com.elmezo.papaya.ui.onboarding.basic_information

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.UserHeightModel
import com.elmezo.papaya.ui.custom.CustomEntryDialog
import com.elmezo.papaya.ui.custom.InputDateOfBirth
import com.elmezo.papaya.ui.custom.InputDropDown
import com.elmezo.papaya.ui.custom.InputField
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.InputHeight
import com.elmezo.papaya.ui.custom.InputHeightDialog
import com.elmezo.papaya.ui.custom.InvalidBirthDateDialog
import com.elmezo.papaya.ui.onboarding.OnboardingViewModel
import com.elmezo.papaya.util.isDoubleInputValid
import com.elmezo.papaya.util.isIntegerInputValid
import com.elmezo.papaya.util.replaceCommaWithDot

@Composable
fun BasicInformationStep2Screen(viewModel: OnboardingViewModel) {

    // collectAsState recomposes the screen each time either flow emits, and every field below
    // reads its value and validity from these two snapshots rather than from local state.
    val localUserModel = viewModel.readUserModelFlow.collectAsState()
    val localRegistrationForm = viewModel.readRegistrationFormState.collectAsState()

    // The same MutableState object goes to InputHeight, which can open the picker, and to
    // InputHeightDialog, which shows it, so the two stay in step without callbacks.
    val showChooseHeightDialog = remember { mutableStateOf(false) }
    // Set by the race dropdown when the other option is picked, and cleared by both the dismiss
    // and confirm callbacks of the custom entry dialog.
    val showInputDialog = remember { mutableStateOf(false) }

    // The resource array is read again on every recomposition, but remember below keeps only the
    // first list it receives.
    val raceOptionsTemp = stringArrayResource(id = R.array.options_race).toMutableList()
    // Compared with the picked race text to decide whether to ask for a custom value instead of
    // storing the choice.
    val otherOption = stringResource(id = R.string.other_please_specify)
    // Mutable so that custom entries from the dialog can be appended
    val arrRaceSelection = remember { raceOptionsTemp }

    // Labels and inputs sit in separate rows so that each label lines up above its input in two
    // columns.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState())
            .padding(all = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // fillMaxWidth(.5f) takes half the row and the second label fills the rest, matching
            // the widths used by the input row beneath.
            InputFieldLabel(
                modifier = Modifier.fillMaxWidth(.5f),
                labelRes = R.string.input_label_date_of_birth,
                required = true
            )

            InputFieldLabel(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp),
                labelRes = R.string.input_label_gender,
                required = true
            )
        }

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // The picked date goes straight to the view model; this screen never sets the birth
            // date dialog flag to true, it only clears it on dismiss.
            InputDateOfBirth(
                date = localUserModel.value.birthDate,
                modifier = Modifier
                    .fillMaxWidth(.5f)
                    .padding(end = 24.dp),
                onDateSelected = { date ->
                    viewModel.updateBirthDate(birthDate = date)
                }
            )

            // Only the option text is stored; the second lambda argument is ignored.
            InputDropDown(
                modifier = Modifier
                    .padding(start = 8.dp),
                optionsRes = R.array.options_gender,
                onOptionSelected = { str, _ ->
                    viewModel.updateGender(gender = str)
                },
                selectedOption = localUserModel.value.gender,
                errorMessage = R.string.error_message_input_field_required,
                isValid = localRegistrationForm.value.isGenderValid
            )
        }

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            InputFieldLabel(
                modifier = Modifier.fillMaxWidth(.5f),
                labelRes = R.string.input_label_height,
                required = true
            )

            InputFieldLabel(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp),
                labelRes = R.string.input_label_weight,
                required = true
            )
        }

        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // No change callback is passed here; the field only opens the picker through
            // showChooseHeightDialog, and the chosen value comes back through InputHeightDialog's
            // onValueSelected.
            InputHeight(
                modifier = Modifier
                    .fillMaxWidth(.5f)
                    .padding(end = 24.dp),

                value = localUserModel.value.height,
                showDialog = showChooseHeightDialog,
                isValid = localRegistrationForm.value.isHeightValid
            )

            // Keystrokes that fail isDoubleInputValid are dropped without calling the view model,
            // so the field keeps showing the previous weight.
            InputField(
                modifier = Modifier.padding(start = 8.dp),
                hint = R.string.input_hint_weight,
                keyboardType = KeyboardType.Decimal,
                value = localUserModel.value.weight,
                errorMessage = R.string.error_message_input_field_required,
                isValid = localRegistrationForm.value.isWeightValid,
                onValueChange = { newValue ->
                    if (newValue.isDoubleInputValid()) {
                        // The text goes through replaceCommaWithDot before it is stored, so the
                        // stored weight need not match the text exactly as typed.
                        val updatedValue = newValue.text.replaceCommaWithDot()
                        viewModel.updateWeight(weight = updatedValue)
                    }
                }
            )
        }

        InputFieldLabel(
            modifier = Modifier.padding(top = 24.dp),
            labelRes = R.string.input_label_race,
            required = true
        )

        // The options come from the remembered mutable list, so entries added by the custom dialog
        // show up here on later recompositions.
        InputDropDown(
            modifier = Modifier.padding(top = 12.dp),
            options = arrRaceSelection.toTypedArray(),
            onOptionSelected = { value, _ ->
                val isSelected = value == otherOption
                showInputDialog.value = isSelected

                if (!isSelected) {
                    viewModel.updateRace(race = value)
                }
            },
            selectedOption = localUserModel.value.race,
            errorMessage = R.string.error_message_input_field_required,
            isValid = localRegistrationForm.value.isRaceValid
        )

        InputFieldLabel(
            modifier = Modifier.padding(top = 24.dp),
            labelRes = R.string.input_label_ethnicity,
            required = true
        )

        InputDropDown(
            modifier = Modifier.padding(top = 12.dp),
            optionsRes = R.array.options_ethnicity,
            onOptionSelected = { value, _ ->
                viewModel.updateEthnicity(ethnicity = value)
            },
            selectedOption = localUserModel.value.ethnicity,
            errorMessage = R.string.error_message_input_field_required,
            isValid = localRegistrationForm.value.isEthnicityValid
        )

        InputFieldLabel(
            modifier = Modifier.padding(top = 24.dp),
            labelRes = R.string.input_label_country,
            required = true
        )

        InputDropDown(
            modifier = Modifier.padding(top = 12.dp),
            optionsRes = R.array.options_countries,
            onOptionSelected = { value, _ ->
                viewModel.updateCountry(country = value)
            },
            selectedOption = localUserModel.value.country,
            errorMessage = R.string.error_message_input_field_required,
            isValid = localRegistrationForm.value.isCountryValid
        )

        // The zip code label and field exist only while the stored country matches the localized
        // United States string. Switching to another country hides them, but this screen does not
        // clear zipCode.
        if (localUserModel.value.isFromUnitedStates(stringResource(id = R.string.united_states))) {
            InputFieldLabel(
                modifier = Modifier.padding(top = 24.dp),
                labelRes = R.string.input_label_zip_code,
                required = true
            )

            // Validity is encoded in zipcodeErrorMessage: -1 means no error, and any other value
            // is passed on as the error string resource. Keystrokes that fail isIntegerInputValid
            // are discarded.
            InputField(
                modifier = Modifier.padding(top = 12.dp),
                hint = R.string.input_hint_zip_code,
                keyboardType = KeyboardType.Number,
                value = localUserModel.value.zipCode,
                errorMessage = localRegistrationForm.value.zipcodeErrorMessage,
                isValid = localRegistrationForm.value.zipcodeErrorMessage == -1,
                onValueChange = { newValue ->
                    if (newValue.isIntegerInputValid()) {
                        viewModel.updateZipcode(zipCode = newValue.text)
                    }
                }
            )
        }
    }

    // On confirm, the typed value is appended to the race options, stored as the race, and the
    // dialog closes. Nothing checks for repeats, so confirming the same text twice adds it twice.
    CustomEntryDialog(
        show = showInputDialog,
        onDismiss = { showInputDialog.value = false },
        onConfirm = { newValue ->
            arrRaceSelection.add(newValue)
            viewModel.updateRace(race = newValue)
            showInputDialog.value = false
        }
    )

    InvalidBirthDateDialog(
        show = viewModel.showBirthDateDialog,
        onDismiss = { viewModel.showBirthDateDialog.value = false }
    )

    // When the model has no height yet, a default UserHeightModel seeds the picker. The selection
    // is stored through updateHeight and then shown again by InputHeight.
    InputHeightDialog(
        showDialog = showChooseHeightDialog,
        value = localUserModel.value.height ?: UserHeightModel(),
        onValueSelected = { heightsArray ->
            viewModel.updateHeight(height = heightsArray)
        }
    )
}

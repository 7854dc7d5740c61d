/*
 * Renders the first onboarding step: a vertically scrolling form for first name, last name and
 * email, bound to the shared onboarding view model. The screen collects the user model and the
 * registration form state. Each field shows the stored value and its validity flag, and every edit
 * is sent back through an update method, so what appears changes only once the view model updates
 * its flow. The two name fields are marked required and share one required-field error, while
 * email shows a format error.
 */
package com.elmezo.papaya.ui.onboarding.basic_information

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.InputField
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.onboarding.OnboardingViewModel

@Composable
fun BasicInformationStep1Screen(
    viewModel: OnboardingViewModel
) {
    // collectAsState recomposes this screen whenever either flow emits, so typed text round-trips
    // through the view model before it is displayed.
    val userModel by viewModel.readUserModelFlow.collectAsState()
    val registrationFormState by viewModel.readRegistrationFormState.collectAsState()

    // Padding follows verticalScroll, so it sits inside the scrolled content and moves with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        InputFieldLabel(
            labelRes = R.string.input_label_first_name,
            required = true
        )

        // Each edit forwards only the text of the new value; the field then redraws from
        // userModel.firstName and isFirstNameValid.
        InputField(
            modifier = Modifier
                .padding(
                    top = 12.dp
                ),
            hint = R.string.input_hint_first_name,
            value = userModel.firstName,
            isValid = registrationFormState.isFirstNameValid,
            errorMessage = R.string.error_message_input_field_required,
            onValueChange = {
                viewModel.updateFirstName(
                    firstName = it.text
                )
            }
        )

        InputFieldLabel(
            modifier = Modifier
                .padding(
                    top = 24.dp
                ),
            labelRes = R.string.input_label_last_name,
            required = true
        )

        InputField(
            modifier = Modifier
                .padding(
                    top = 12.dp
                ),
            hint = R.string.input_hint_last_name,
            value = userModel.lastName,
            isValid = registrationFormState.isLastNameValid,
            errorMessage = R.string.error_message_input_field_required,
            onValueChange = {
                viewModel.updateLastName(
                    lastName = it.text
                )
            }
        )

        // Unlike the name labels, no required argument is passed here.
        InputFieldLabel(
            modifier = Modifier
                .padding(
                    top = 24.dp
                ),
            labelRes = R.string.input_label_email
        )

        // The email keyboard type only changes the soft keyboard layout; validity still comes from
        // the form state.
        InputField(
            modifier = Modifier
                .padding(
                    top = 12.dp
                ),
            hint = R.string.input_hint_email,
            value = userModel.email,
            isValid = registrationFormState.isEmailValid,
            errorMessage = R.string.error_message_input_invalid_email_format,
            keyboardType = KeyboardType.Email,
            onValueChange = {
                viewModel.updateEmail(
                    email = it.text
                )
            },
        )
    }
}

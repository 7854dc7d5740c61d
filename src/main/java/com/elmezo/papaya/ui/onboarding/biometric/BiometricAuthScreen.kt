/*
 * Renders the onboarding step for biometric sign-in using OnboardingViewModel state. The device is
 * checked for strong biometrics. If they are available, a description and a switch bound to the
 * user model's biometricEnabled flag are shown. If not, an unavailable message is shown and the
 * flag is forced off. A GenericDialog, visible while showBiometricAuthDialog is true, offers
 * enable or skip, and each button changes the registration option status before hiding the dialog.
 */
package com.elmezo.papaya.ui.onboarding.biometric

import androidx.biometric.BiometricManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.RegistrationOptionStatusModel
import com.elmezo.papaya.ui.custom.GenericDialog
import com.elmezo.papaya.ui.onboarding.OnboardingViewModel
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.LightGray
import com.elmezo.papaya.ui.theme.ToggleGreen
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.annotatedStringResource

@Composable
fun BiometricAuthScreen(
    viewModel: OnboardingViewModel
) {

    // collectAsState recomposes the screen on every emission of the user model flow, so the switch
    // always mirrors the latest biometricEnabled value.
    val userModel by viewModel.readUserModelFlow.collectAsState()

    val context = LocalContext.current
    val biometricManager = remember { BiometricManager.from(context) }
    // remember evaluates availability once and keeps it across recompositions, so enrolling a
    // fingerprint while the screen stays composed is not picked up. Only BIOMETRIC_SUCCESS for
    // BIOMETRIC_STRONG counts as available, and any other result, such as no hardware or nothing
    // enrolled, gives false.
    val isBiometricAvailable = remember {
        val availability = biometricManager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        )
        return@remember availability == BiometricManager.BIOMETRIC_SUCCESS
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier.size(72.dp),
            painter = painterResource(id = R.drawable.ic_fingerprint),
            contentDescription = null
        )
        val message = if (isBiometricAvailable) {
            stringResource(R.string.onboarding_biometric_auth_description)
        } else {
            stringResource(R.string.onboarding_biometric_auth_unavailable)
        }
        // Styling follows availability: the description uses 20sp semibold with 24dp top padding,
        // and the unavailable message uses 16sp default weight with 48dp padding.
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = if (isBiometricAvailable) 24.dp else 48.dp)
                .align(Alignment.CenterHorizontally),
            color = DarkGray,
            fontSize = if (isBiometricAvailable) 20.sp else 16.sp,
            fontWeight = if (isBiometricAvailable) FontWeight.SemiBold else null,
            fontFamily = Poppins,
            textAlign = TextAlign.Center
        )
        if (isBiometricAvailable) {
            // The switch holds no state of its own; a toggle calls updateBiometricAuth, and the
            // thumb moves only after the updated user model is collected again.
            Switch(
                checked = userModel.biometricEnabled,
                onCheckedChange = { viewModel.updateBiometricAuth(it) },
                modifier = Modifier.padding(top = 24.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = ToggleGreen,
                    uncheckedThumbColor = LightGray,
                    uncheckedTrackColor = LightGray,
                    uncheckedTrackAlpha = 0.5f
                )
            )
        } else {
            // No usable biometrics on this device, keep the option switched off
            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once when the unavailable branch enters composition,
                // not on every recomposition.
                viewModel.updateBiometricAuth(false)
            }
        }
    }
    // Enable only resets the status to Undefined and hides the dialog. Skip sets Defined, hides
    // the dialog, calls confirmIfBiometricAuthFormIsValid, then resets to Undefined, so Defined is
    // in place only while that call runs and reordering these steps would change what it sees.
    GenericDialog(
        showDialog = viewModel.showBiometricAuthDialog,
        image = { Bolt() },
        title = R.string.dialog_title_biometric_authentication,
        message = annotatedStringResource(R.string.dialog_message_biometric_authentication),
        topButtonText = R.string.enable,
        topButtonAction = {
            viewModel.updateBiometricAuthStatus(RegistrationOptionStatusModel.Undefined)
            viewModel.showBiometricAuthDialog.value = false
        },
        bottomButtonText = R.string.skip,
        bottomButtonAction = {
            viewModel.updateBiometricAuthStatus(RegistrationOptionStatusModel.Defined)
            viewModel.showBiometricAuthDialog.value = false
            viewModel.confirmIfBiometricAuthFormIsValid()
            viewModel.updateBiometricAuthStatus(RegistrationOptionStatusModel.Undefined)
        },
        showCloseButton = false
    )
}

/**
 * The fingerprint icon at the top of the biometric dialog.
 */
@Composable
private fun Bolt() {
    // Uses the same fingerprint drawable as the screen header, drawn smaller at 48dp to fit the
    // dialog.
    Image(
        modifier = Modifier.size(48.dp),
        painter = painterResource(id = R.drawable.ic_fingerprint),
        contentDescription = null
    )
}

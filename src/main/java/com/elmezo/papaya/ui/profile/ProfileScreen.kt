/*
 * Shows the signed-in user's profile as a scrolling card of label/value rows and offers two
 * actions: exporting all data and logging out. Two effects start when the screen enters
 * composition: one collects readGoToIntroScreen into a collector built from the NavController, and
 * the other first deletes earlier exports and then collects readZipFileUriFlow. The displayed
 * values come from two view-model state flows, so the card recomposes whenever either flow
 * changes. Logging out takes two steps, driven by two remembered boolean states that open one
 * GenericDialog after the other. Only the top button of the second dialog calls
 * viewModel.logout().
 */
package com.elmezo.papaya.ui.profile

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.ButtonType
import com.elmezo.papaya.ui.custom.GenericDialog
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.theme.DarkPurple
import com.elmezo.papaya.ui.theme.GrayDivider
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.WhiteBackground
import com.elmezo.papaya.util.ComposeFileProvider
import com.elmezo.papaya.util.annotatedStringResource
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent

/**
 * Builds the whole screen from viewModel state. It never passes data back to the view model except
 * through exportAllData and logout. Navigation goes either through navController or through the
 * collectors started in the effects.
 */
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel,
    navController: NavController
) {
    // The context is read once here and used by the effects, the profile getters that need
    // resources, the export call and the back action.
    val context = LocalContext.current

    // Keyed on Unit, so the collection starts once when the screen enters composition, survives
    // recompositions and is cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        viewModel.readGoToIntroScreen.collect(GoToIntroScreenCollector(navController))
    }
    // The deletion runs before the collect call in the same coroutine. Collection of
    // readZipFileUriFlow therefore starts only after the cleanup has returned.
    LaunchedEffect(Unit) {
        ComposeFileProvider.tryToDeleteAllExportedData(context) // clean up previous exports if necessary
        viewModel.readZipFileUriFlow.collect(ZipFileUriCollector(context))
    }

    // collectAsState() without an initial value requires StateFlows, so profile always has a value
    // and its fields are read directly below.
    val profile by viewModel.readProfileUserFlow.collectAsState()
    val journalEntries by viewModel.readProfileJournalEntries.collectAsState()
    // remember keeps the flag across recompositions. The MutableState object itself, not its
    // value, is passed to GenericDialog, so the screen and the dialog share the same flag.
    var fistConfirmationDialog = remember { mutableStateOf(false) }
    // Becomes true only from the first dialog's top button, which keeps logout behind two
    // confirmations.
    var secondConfirmationDialog = remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        // The back action deletes exports before leaving the screen, just as entering does.
        PapayaToolbar(
            titleRes = R.string.toolbar_title_profile,
            backgroundColor = DarkPurple,
            actions = {
                Image(
                    painterResource(R.drawable.ic_edit),
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .size(36.dp)
                        .clickable(onClick = ProfileEditClick(navController)),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(Color.White)
                )
            },
            showBackButton = true,
            onBackClick = {
                ComposeFileProvider.tryToDeleteAllExportedData(context) // clean up previous exports if necessary
                navController.returnWithoutLoggingScreenEvent()
            }
        )
        // verticalScroll comes before padding, so the 16dp padding sits inside the scrolled
        // content and moves with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(WhiteBackground)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            // windowInsetsPadding is applied before background. The bottom navigation-bar inset
            // therefore lies outside the white rounded card and keeps its lower edge above the
            // system bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(16.dp)
            ) {
                ProfileCellTitleView(titleRes = R.string.profile_label_my_information)
                Spacer(modifier = Modifier.height(4.dp))
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_name,
                    rightText = profile.fullName
                )
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_age,
                    rightText = profile.age.toString()
                )
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_height,
                    rightText = profile.formattedHeight
                )
                // When either userMedicalInfo or weight is null, the row shows an empty string
                // instead of "null".
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_weight,
                    rightText = profile.userMedicalInfo?.weight?.toString() ?: ""
                )
                // A null userAccountInfo leaves gender, race and ethnicity blank. The label still
                // shows.
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_gender,
                    rightText = profile.userAccountInfo?.gender ?: ""
                )
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_race,
                    rightText = profile.userAccountInfo?.race ?: ""
                )
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_ethnicity,
                    rightText = profile.userAccountInfo?.ethnicity ?: ""
                )
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_age_of_onset,
                    rightText = profile.getSymptomsAge(context)
                )
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_age_of_diagnosis,
                    rightText = profile.getDiagnosisAge(context)
                )
                // Location is the last row of the information section, so hasDivider = false drops
                // the line above the section gap.
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_location,
                    rightText = profile.location,
                    hasDivider = false
                )
                Spacer(modifier = Modifier.height(32.dp))
                ProfileCellTitleView(titleRes = R.string.profile_label_my_account)
                Spacer(modifier = Modifier.height(4.dp))
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_email,
                    rightText = profile.getEmail(context)
                )
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_sign_up_date,
                    rightText = profile.signedUpDate
                )
                // The entry count comes from its own flow, not from profile. It is the last row,
                // so it has no divider.
                ProfileCellInfoView(
                    leftTextRes = R.string.profile_label_journal_entries,
                    rightText = journalEntries.toString(),
                    hasDivider = false
                )
                Spacer(modifier = Modifier.height(32.dp))
                PapayaButton(
                    Modifier.fillMaxWidth(),
                    textRes = R.string.profile_export_my_data,
                    type = ButtonType.Outlined,
                    buttonColor = DarkPurple,
                    textColor = DarkPurple
                ) {
                    // The export is only started here; nothing in this screen waits for it.
                    viewModel.exportAllData(context)
                }
                // This button only raises the first confirmation flag. logout() is reached through
                // the dialogs.
                PapayaButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    textRes = R.string.logout,
                    buttonColor = DarkPurple
                ) {
                    // show "are you sure" alert
                    fistConfirmationDialog.value = true
                }
            }
        }
    }
    // The top button clears this dialog's flag before setting the second one. The two dialogs
    // therefore never share a visible true flag. cancelable = false is passed to both dialogs.
    GenericDialog(
        showDialog = fistConfirmationDialog,
        image = {
            ProfileLogoutImage()
        },
        title = R.string.dialog_title_logout_confirmation_first,
        message = annotatedStringResource(R.string.dialog_message_logout_confirmation_first),
        topButtonText = R.string.log_out,
        topButtonAction = {
            fistConfirmationDialog.value = false
            secondConfirmationDialog.value = true // show the second alert
        },
        bottomButtonText = R.string.cancel,
        bottomButtonAction = {
            fistConfirmationDialog.value = false
        },
        cancelable = false
    )
    // Both flags are false before logout() runs, so neither dialog is requested again after the
    // call.
    GenericDialog(
        showDialog = secondConfirmationDialog,
        image = {
            ProfileLogoutImage()
        },
        title = R.string.dialog_title_logout_confirmation_second,
        message = annotatedStringResource(R.string.dialog_message_logout_confirmation_second),
        topButtonText = R.string.dialog_action_logout,
        topButtonAction = {
            secondConfirmationDialog.value = false
            viewModel.logout()
        },
        bottomButtonText = R.string.cancel,
        bottomButtonAction = {
            secondConfirmationDialog.value = false
        },
        cancelable = false
    )
}

/**
 * Section heading in the card. It uses the same Poppins family and 16sp size as the rows and
 * differs only by its SemiBold weight.
 */
@Composable
private fun ProfileCellTitleView(@StringRes titleRes: Int) {
    Text(
        text = stringResource(titleRes),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = Poppins
    )
}

@Composable
private fun ProfileCellInfoView(@StringRes leftTextRes: Int, rightText: String, hasDivider: Boolean = true) {
    Column(modifier = Modifier.padding(top = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the label whatever width the value text leaves free. This pushes
            // the value to the right edge, and long labels wrap rather than overlap it.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
                text = stringResource(leftTextRes),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
            Text(
                text = rightText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
        }
        // The divider is a 1dp-high filled Box 12dp below the row. Combined with the next row's
        // 8dp top padding, this spaces the rows evenly.
        if (hasDivider) {
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(GrayDivider)
            )
        }
    }
}

/**
 * The image at the top of both log-out confirmation dialogs.
 */
@Composable
private fun ProfileLogoutImage() {
    // contentDescription = null marks the icon as decorative for accessibility services. The tint
    // recolours the drawable to DarkPurple.
    Image(
        modifier = Modifier.size(48.dp),
        painter = painterResource(R.drawable.ic_profile_outline),
        contentDescription = null,
        colorFilter = ColorFilter.tint(DarkPurple)
    )
}

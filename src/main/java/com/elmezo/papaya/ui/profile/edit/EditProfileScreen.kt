/*
 * Shows an edit form for the user's profile and keeps the state in EditProfileViewModel. The
 * screen collects three view model flows as Compose state: user data, per-field validity and the
 * unsaved-changes dialog flag. Each field draws from the user value and sends edits back through
 * an update call, so the screen shows only what the view model holds. The toolbar avatar opens a
 * menu that starts a camera or gallery launcher, and the file saved through ComposeFileProvider is
 * passed to updateProfilePhoto. Back presses, saving and closing go through the view model, and
 * four dialogs are drawn after the main column.
 */
package com.elmezo.papaya.ui.profile.edit

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.InputDropdownItemModel
import com.elmezo.papaya.data.model.UserHeightModel
import com.elmezo.papaya.ui.custom.CustomEntryDialog
import com.elmezo.papaya.ui.custom.InputDateOfBirth
import com.elmezo.papaya.ui.custom.InputDropDown
import com.elmezo.papaya.ui.custom.InputDropdownMenu
import com.elmezo.papaya.ui.custom.InputField
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.InputHeight
import com.elmezo.papaya.ui.custom.InputHeightDialog
import com.elmezo.papaya.ui.custom.InvalidBirthDateDialog
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.custom.UnsavedChangesDialog
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.GrayPhoto
import com.elmezo.papaya.ui.theme.LightGrayPhoto
import com.elmezo.papaya.util.ComposeFileProvider
import com.elmezo.papaya.util.isDoubleInputValid
import com.elmezo.papaya.util.isIntegerInputValid
import com.elmezo.papaya.util.replaceCommaWithDot
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent
import java.util.Locale

@Composable
fun EditProfileScreen(
    viewModel: EditProfileViewModel,
    navController: NavController
) {
    // The context is captured once per composition and is used by the launcher callbacks, the
    // avatar image loader and the save handler for ComposeFileProvider calls.
    val context = LocalContext.current
    // Every field reads its value from userFlow.value, so any field edit that the view model does
    // not apply leaves the field unchanged on the next recomposition.
    val userFlow = viewModel.readUserFlow.collectAsState()
    // Holds the per-field validity flags and the zip code error resource; each input gets its
    // isValid from here, not from its own text.
    val formDataFlow = viewModel.readEditProfileFormState.collectAsState()
    val showDialog = viewModel.readShowUnsavedChangesDialog.collectAsState()
    // The same expanded state goes to the avatar's click handler and to InputDropdownMenu, which
    // is how the click and the menu share open or closed status.
    val expanded = remember { mutableStateOf(false) }
    val showHeightDialog = remember { mutableStateOf(false) }
    val showRaceInputDialog = remember { mutableStateOf(false) }
    // rememberSaveable keeps the capture Uri even if the activity is recreated while the camera
    // app is in front, so the result callback can still find the file it asked the camera to
    // write.
    val imageUriToRotate = rememberSaveable { mutableStateOf<Uri?>(null) }
    val profilePhotoFileName = userFlow.value.profilePhotoFileName
    // The lowercased race choice is compared with this resolved string to decide whether to open
    // the custom entry dialog instead of storing the race.
    val otherPleaseSpecify = stringResource(R.string.other_please_specify)
    val photoOptions = stringArrayResource(id = R.array.photo_options).toMutableList()

    // TakePicture returns true only when the camera wrote an image to the Uri handed to the
    // launcher, which the selection handler also stores in imageUriToRotate.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) {
        // Both checks are needed: a cancelled capture returns false, and a missing Uri would make
        // the non-null assertion on the next line throw.
        if (it && imageUriToRotate.value != null) {
            val tempFileName = ComposeFileProvider.saveImage(context, imageUriToRotate.value!!)
            viewModel.updateProfilePhoto(tempFileName)
        }
        // The Uri is cleared on success, cancel and failure alike, so a later capture never reuses
        // a stale target.
        imageUriToRotate.value = null
    }
    // GetContent returns null when the user backs out of the picker, and in that case let skips
    // the save and nothing reaches the view model.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
        it?.let { uri ->
            val rotatedBitmap = ComposeFileProvider.saveImage(context, uri)
            // Whatever saveImage returns is passed to updateProfilePhoto, just as in the camera
            // path, so both sources end in the same view model call.
            viewModel.updateProfilePhoto(rotatedBitmap)
        }
    }

    // stringArrayResource runs on every recomposition and builds a fresh list each time, but the
    // remember below keeps only the list from the first composition.
    val raceOptionsList = stringArrayResource(id = R.array.options_race).toMutableList()
    // Because the remembered list is mutable and survives recomposition, entries added by the
    // custom race dialog stay in the dropdown. It is a plain remember, so they are gone after the
    // screen leaves composition.
    val raceOptions = remember { raceOptionsList }

    // The Unit key starts this collection once when the screen enters composition and cancels it
    // when the screen leaves. Each value from the close flow is handled by
    // EditProfileScreenNavigationCollector, which wraps navController.
    LaunchedEffect(Unit) {
        viewModel.readCloseEditProfileFlow.collect(EditProfileScreenNavigationCollector(navController))
    }

    // System back goes to the same view model call as the toolbar back arrow, so both paths behave
    // alike.
    BackHandler {
        viewModel.onBackButtonPressed()
    }

    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // toolbar
        PapayaToolbar(
            R.string.toolbar_title_edit_profile,
            DarkGray,
            actions = {
                Box(modifier = Modifier, contentAlignment = Alignment.CenterEnd) {
                    // The avatar is a 28dp white-bordered circle, and tapping it opens the photo
                    // menu through the shared expanded state.
                    Box(
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .border(1.dp, Color.White, CircleShape)
                            .clip(CircleShape)
                            .background(LightGrayPhoto)
                            .size(28.dp)
                            .clickable(onClick = ShowProfilePhotoOptions(expanded)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // A null or blank file name shows the tinted placeholder icon; otherwise
                        // the stored file name is turned into a Uri and loaded with cropping into
                        // the circle.
                        if (profilePhotoFileName.isNullOrBlank()) {
                            Image(
                                painter = painterResource(R.drawable.ic_profile),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(28.dp)
                                    .padding(4.dp),
                                colorFilter = ColorFilter.tint(GrayPhoto)
                            )
                        } else {
                            AsyncImage(
                                model = ComposeFileProvider.getUriFromImageName(context, profilePhotoFileName),
                                contentDescription = null,
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .size(28.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                    // The menu items and the selection handler get the same photoOptions list, so
                    // a selected item can be matched by its text to the right action.
                    InputDropdownMenu(
                        expanded,
                        photoOptions.map { InputDropdownItemModel(it) },
                        PhotoOptionSelectionHandler(
                            photoOptions,
                            imagePicker,
                            viewModel,
                            context,
                            cameraLauncher,
                            imageUriToRotate
                        )
                    )
                }
            },
            showBackButton = true,
            onBackClick = { viewModel.onBackButtonPressed() }
        )

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The form scrolls under the bottom gradient that the enclosing Box overlays, and both
            // apply the bottom navigation bar inset so neither is hidden behind system navigation.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 16.dp)
            ) {
                InputFieldLabel(labelRes = R.string.input_label_first_name, required = true)
                // Each text field sends the raw text to the view model; the field shows the error
                // message only when the matching flag in formDataFlow is false.
                InputField(
                    modifier = Modifier
                        .padding(top = 12.dp),
                    hint = R.string.input_hint_first_name,
                    imeNext = true,
                    value = userFlow.value.firstName,
                    errorMessage = R.string.error_message_input_field_required,
                    isValid = formDataFlow.value.isFirstNameValid,
                    onValueChange = { viewModel.updateFirstName(it.text) }
                )

                InputFieldLabel(
                    modifier = Modifier.padding(top = 24.dp),
                    labelRes = R.string.input_label_last_name,
                    required = true
                )
                InputField(
                    modifier = Modifier
                        .padding(top = 12.dp),
                    hint = R.string.input_hint_last_name,
                    imeNext = true,
                    value = userFlow.value.lastName,
                    errorMessage = R.string.error_message_input_field_required,
                    isValid = formDataFlow.value.isLastNameValid,
                    onValueChange = { viewModel.updateLastName(it.text) }
                )

                InputFieldLabel(
                    modifier = Modifier.padding(top = 24.dp),
                    labelRes = R.string.input_label_email
                )
                InputField(
                    modifier = Modifier
                        .padding(top = 12.dp),
                    hint = R.string.input_hint_email,
                    keyboardType = KeyboardType.Email,
                    value = userFlow.value.email,
                    errorMessage = R.string.error_message_input_invalid_email_format,
                    isValid = formDataFlow.value.isEmailValid,
                    onValueChange = { viewModel.updateEmail(it.text) }
                )

                // Labels and inputs both take half the row width for the first column, so the date
                // and gender labels line up with the inputs in the next Row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    InputFieldLabel(
                        modifier = Modifier
                            .fillMaxWidth(0.5f),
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
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    InputDateOfBirth(
                        date = userFlow.value.birthDate,
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .padding(end = 24.dp),
                        onDateSelected = { date -> viewModel.updateBirthDate(date) }
                    )

                    // The second value of the callback is ignored; only the chosen gender text is
                    // passed on.
                    InputDropDown(
                        modifier = Modifier.padding(start = 8.dp),
                        optionsRes = R.array.options_gender,
                        onOptionSelected = { gender, _ -> viewModel.updateGender(gender) },
                        selectedOption = userFlow.value.gender,
                        errorMessage = R.string.error_message_input_field_required,
                        isValid = formDataFlow.value.isGenderValid
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    InputFieldLabel(
                        modifier = Modifier
                            .fillMaxWidth(0.5f),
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

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // InputHeight gets the shared showHeightDialog state and no change callback.
                    // Height changes come back only through InputHeightDialog at the end of the
                    // screen.
                    InputHeight(
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .padding(end = 24.dp),
                        value = userFlow.value.height,
                        showDialog = showHeightDialog,
                        isValid = formDataFlow.value.isHeightValid
                    )
                    // Input that fails isDoubleInputValid is dropped without calling the view
                    // model, so the field keeps its previous value. Accepted text goes through
                    // replaceCommaWithDot before it is stored.
                    InputField(
                        modifier = Modifier.padding(start = 8.dp),
                        hint = R.string.input_hint_weight,
                        keyboardType = KeyboardType.Decimal,
                        value = userFlow.value.weight,
                        errorMessage = R.string.error_message_input_field_required,
                        isValid = formDataFlow.value.isWeightValid,
                        onValueChange = {
                            if (it.isDoubleInputValid()) viewModel.updateWeight(it.text.replaceCommaWithDot())
                        }
                    )
                }

                InputFieldLabel(
                    modifier = Modifier.padding(top = 24.dp),
                    labelRes = R.string.input_label_race,
                    required = true
                )
                // The options come from the remembered mutable list and are copied to an array on
                // every recomposition, so a custom entry appears after the next recomposition.
                InputDropDown(
                    modifier = Modifier.padding(top = 12.dp),
                    options = raceOptions.toTypedArray(),
                    onOptionSelected = { race, _ ->
                        val isDifferentRace = race.lowercase(Locale.ROOT) == otherPleaseSpecify
                        showRaceInputDialog.value = isDifferentRace
                        if (!isDifferentRace) viewModel.updateRace(race)
                    },
                    selectedOption = userFlow.value.race,
                    errorMessage = R.string.error_message_input_field_required,
                    isValid = formDataFlow.value.isRaceValid
                )

                InputFieldLabel(
                    modifier = Modifier.padding(top = 24.dp),
                    labelRes = R.string.input_label_ethnicity,
                    required = true
                )
                InputDropDown(
                    modifier = Modifier.padding(top = 12.dp),
                    optionsRes = R.array.options_ethnicity,
                    onOptionSelected = { ethnicity, _ -> viewModel.updateEthnicity(ethnicity) },
                    selectedOption = userFlow.value.ethnicity,
                    errorMessage = R.string.error_message_input_field_required,
                    isValid = formDataFlow.value.isEthnicityValid
                )

                InputFieldLabel(
                    modifier = Modifier.padding(top = 24.dp),
                    labelRes = R.string.input_label_country,
                    required = true
                )
                // The country chosen here decides whether the zip code block below is shown at
                // all.
                InputDropDown(
                    modifier = Modifier.padding(top = 12.dp),
                    optionsRes = R.array.options_countries,
                    onOptionSelected = { country, _ -> viewModel.updateCountry(country) },
                    selectedOption = userFlow.value.country,
                    errorMessage = R.string.error_message_input_field_required,
                    isValid = formDataFlow.value.isCountryValid
                )

                // The check gets the localized name of the United States from resources. When it
                // fails, the zip code label and field are not composed.
                if (userFlow.value.isFromUnitedStates(stringResource(R.string.united_states))) {
                    InputFieldLabel(
                        modifier = Modifier.padding(top = 24.dp),
                        labelRes = R.string.input_label_zip_code,
                        required = true
                    )
                    // zipcodeErrorMessage is used both as the error resource and as the validity
                    // test: -1 means no error, and any other value is shown as the message.
                    InputField(
                        modifier = Modifier
                            .padding(top = 12.dp),
                        hint = R.string.input_hint_zip_code,
                        keyboardType = KeyboardType.Number,
                        value = userFlow.value.zipCode,
                        errorMessage = formDataFlow.value.zipcodeErrorMessage,
                        isValid = formDataFlow.value.zipcodeErrorMessage == -1,
                        onValueChange = {
                            if (it.isIntegerInputValid()) viewModel.updateZipcode(it.text)
                        }
                    )
                }

                // The Spacer is 185dp and the gradient box is 200dp, so the last field can scroll
                // above the overlaid Save button.
                Spacer(modifier = Modifier.height(185.dp)) // to ensure last element is showing in bottom gradient
            }

            // Bottom gradient-----------------------------------------------------------------------
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.White,
                                Color.White
                            )
                        )
                    )
                    .align(Alignment.BottomCenter)
                    .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                    .padding(16.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Save calls are ordered: the current photo name goes to removeTempFromFileNames
                // first, then removeAllTempFiles runs, and only after both does onSaveClicked
                // start the view model's save.
                PapayaButton(
                    modifier = Modifier.fillMaxWidth(),
                    textRes = R.string.save,
                    buttonColor = DarkGray,
                    onClick = {
                        val photoFileName = userFlow.value.profilePhotoFileName
                        if (!photoFileName.isNullOrBlank()) {
                            // This is skipped when there is no photo name, so only an actual photo
                            // file name is passed to ComposeFileProvider.
                            ComposeFileProvider.removeTempFromFileNames(context, listOf(photoFileName))
                        }
                        ComposeFileProvider.removeAllTempFiles(context)
                        viewModel.onSaveClicked()
                    }
                )
            }
        }
    }

    // Discard navigates back without logging a screen event and then clears the dialog flag.
    // Dismiss only clears the flag and stays on the screen.
    UnsavedChangesDialog(
        show = showDialog,
        onDiscard = {
            navController.returnWithoutLoggingScreenEvent()
            viewModel.onChangesDialogDismissed()
        },
        onDismiss = { viewModel.onChangesDialogDismissed() }
    )

    // Confirming adds the typed entry to the remembered race options, stores it as the race and
    // closes the dialog. Dismissing closes it and leaves the race unchanged.
    CustomEntryDialog(
        show = showRaceInputDialog,
        onDismiss = {
            showRaceInputDialog.value = false
        },
        onConfirm = { entry ->
            raceOptions.add(entry)
            viewModel.updateRace(entry)
            showRaceInputDialog.value = false
        }
    )

    // This dialog reads and writes the view model's own mutable state directly, unlike the
    // unsaved-changes dialog, which uses a collected flow and view model callbacks.
    InvalidBirthDateDialog(
        show = viewModel.showBirthDateDialog,
        onDismiss = { viewModel.showBirthDateDialog.value = false }
    )

    // When the user has no height yet, a default UserHeightModel is passed, so the dialog always
    // gets a non-null value. The selected height goes to updateHeight.
    InputHeightDialog(
        showDialog = showHeightDialog,
        value = userFlow.value.height ?: UserHeightModel(),
        onValueSelected = { viewModel.updateHeight(it) }
    )
}

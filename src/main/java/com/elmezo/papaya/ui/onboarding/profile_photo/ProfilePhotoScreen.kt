/*
 * Lets the user set an onboarding profile photo by tapping the avatar, which opens a menu offering
 * the gallery or the camera. Either result is passed to ComposeFileProvider.saveImage, and the
 * returned file name is sent to the view model and kept in local state so the avatar redraws from
 * the stored file. A dialog driven by viewModel.showProfilePhotoDialog offers either setting a
 * photo or skipping. Skipping marks the option Defined, asks the view model to validate the form,
 * then sets it back to Undefined.
 */
package com.elmezo.papaya.ui.onboarding.profile_photo

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.InputDropdownItemModel
import com.elmezo.papaya.data.model.RegistrationOptionStatusModel
import com.elmezo.papaya.ui.custom.GenericDialog
import com.elmezo.papaya.ui.custom.InputDropdownMenu
import com.elmezo.papaya.ui.onboarding.OnboardingViewModel
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.ComposeFileProvider
import com.elmezo.papaya.util.annotatedStringResource

@Composable
fun ProfilePhotoScreen(viewModel: OnboardingViewModel) {
    val userModelState = viewModel.readUserModelFlow.collectAsState()
    val showDropDown = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The array is copied to a list so the menu can take a sublist of it. Its first entry also
    // serves as the marker for the gallery choice.
    val photoOptions = stringArrayResource(id = R.array.photo_options).toMutableList()
    // rememberSaveable keeps the Uri handed to the camera across activity recreation while the
    // camera app is in front, so the result callback can still read it.
    val lastImageUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    // This is seeded once from the flow's current value. Because remember has no key, later
    // emissions of readUserModelFlow do not update it, so both launchers assign it themselves
    // after each save.
    val profilePhotoFileName = remember { mutableStateOf(userModelState.value.profilePhotoFileName) }
    // TakePicture reports true only when the camera wrote an image to the Uri given at launch. The
    // null check keeps the forced unwrap below from throwing.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) {
        if(it && lastImageUri.value != null) {
            val fileName = ComposeFileProvider.saveImage(context, lastImageUri.value!!)
            viewModel.updateProfilePicture(fileName)
            profilePhotoFileName.value = fileName
        }
    }
    // GetContent delivers null when the user backs out of the picker, and in that case nothing is
    // saved or changed.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
        it?.let {
            val fileName = ComposeFileProvider.saveImage(context, it)
            viewModel.updateProfilePicture(fileName)
            profilePhotoFileName.value = fileName
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.onboarding_profile_photo_label),
            color = DarkGray,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = Poppins
        )
        // Tapping anywhere on the avatar, including the camera badge, expands the dropdown
        // anchored in this Box.
        Box(modifier = Modifier
            .padding(top = 32.dp)
            .clickable { showDropDown.value = true }
        ) {
            // With no stored file name a tinted outline placeholder is shown. Otherwise the saved
            // image is loaded through the Uri resolved from its name.
            if(profilePhotoFileName.value != null) {
                // The border is drawn on the full 256dp first, then the 12dp padding insets the
                // circular clip, so the cropped photo sits inside the translucent ring.
                AsyncImage(
                    model = ComposeFileProvider.getUriFromImageName(
                        context = context,
                        imageName = profilePhotoFileName.value ?: ""
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(256.dp)
                        .border(12.dp, DarkBlue.copy(alpha = 0.5f), CircleShape)
                        .padding(12.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }else {
                Image(
                    painter = painterResource(id = R.drawable.ic_profile_outline),
                    contentDescription = null,
                    modifier = Modifier
                        .size(256.dp)
                        .border(12.dp, DarkBlue, CircleShape)
                        .padding(48.dp),
                    colorFilter = ColorFilter.tint(DarkBlue)
                )
            }
            // Aligned to the bottom-end corner, the stacked paddings and backgrounds draw a white
            // circle around a dark blue disc that holds the white-tinted camera icon.
            Image(
                painter = painterResource(id = R.drawable.ic_camera),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(start = 24.dp, top = 24.dp)
                    .background(Color.White, CircleShape)
                    .size(72.dp)
                    .padding(12.dp)
                    .background(DarkBlue, CircleShape)
                    .padding(8.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
            InputDropdownMenu(
                expanded = showDropDown,
                // The last photo option is not offered in the menu
                items = photoOptions.subList(0, photoOptions.size - 1).map {
                    // Example: with three photo options only the first two are listed. Picking the
                    // first launches the gallery, and picking the second launches the camera.
                    InputDropdownItemModel(it)
                },
                onItemSelected = { item, _ ->
                    showDropDown.value = false
                    if(item == photoOptions.first()) {
                        // The MIME filter limits the picker to images.
                        imagePicker.launch("image/*")
                    }else {
                        // A fresh target Uri is made for each capture and stored before launch,
                        // since the camera callback reads it from lastImageUri rather than
                        // receiving it.
                        lastImageUri.value = ComposeFileProvider.createUri(context)
                        cameraLauncher.launch(lastImageUri.value!!)
                    }
                }
            )
        }
    }
    // A dismiss request is ignored here. Only the two button actions set showProfilePhotoDialog
    // back to false.
    GenericDialog(
        showDialog = viewModel.showProfilePhotoDialog,
        onDismissRequest = {},
        title = R.string.dialog_title_profile_photo,
        message = annotatedStringResource(id = R.string.dialog_message_profile_photo),
        topButtonText = R.string.dialog_action_set_profile_photo,
        topButtonAction = {
            viewModel.updateProfilePictureDefined(RegistrationOptionStatusModel.Undefined)
            viewModel.showProfilePhotoDialog.value = false
        },
        bottomButtonText = R.string.skip,
        bottomButtonAction = {
            viewModel.updateProfilePictureDefined(RegistrationOptionStatusModel.Defined)
            viewModel.showProfilePhotoDialog.value = false
            viewModel.confirmIfProfilePhotoFormIsValid()
            viewModel.updateProfilePictureDefined(RegistrationOptionStatusModel.Undefined)
        }
    )
}

/*
 * Backs an edit-profile screen by copying the stored profile into an editable UserModel, letting
 * the UI change one field at a time, and writing the result back on save. The first init collector
 * refreshes both userFlow and the initialUser snapshot on every profile emission. Comparing the
 * two decides whether back shows the unsaved-changes dialog or closes the screen. onSaveClicked
 * checks the birth date first, then builds a form state, and only calls updateProfile when both
 * basic-information steps pass; the repository's saved signal then runs remote requests before the
 * close event is emitted.
 */
package com.elmezo.papaya.ui.profile.edit

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.model.RegistrationFormStateModel
import com.elmezo.papaya.data.model.UserAccountInfoModel
import com.elmezo.papaya.data.model.UserHeightModel
import com.elmezo.papaya.data.model.UserMedicalInfoModel
import com.elmezo.papaya.data.model.UserModel
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.ProfileRepository
import com.elmezo.papaya.util.UserFormValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EditProfileViewModel @Inject constructor(
    private val apiRepository: ApiRepository,
    @ApplicationContext private val context: Context,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Holds the in-progress edits; it starts as a default UserModel until the first profile
     * emission replaces it.
     */
    private val userFlow: MutableStateFlow<UserModel> = MutableStateFlow(UserModel())
    val readUserFlow: StateFlow<UserModel> = userFlow

    private val editProfileFormState: MutableStateFlow<RegistrationFormStateModel> =
        MutableStateFlow(RegistrationFormStateModel())

    val readEditProfileFormState: StateFlow<RegistrationFormStateModel> = editProfileFormState

    //used to notify the UI to close the edit profile screen
    private val closeEditProfileFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    /**
     * Created with no replay, so a close event emitted while the UI is not collecting is not
     * delivered later.
     */
    val readCloseEditProfileFlow: SharedFlow<Unit> = closeEditProfileFlow

    //used to check if there are any changes to the UserModel values
    private var initialUser: UserModel = UserModel()

    /**
     * Set to true by onSaveClicked when the birth date fails validation; it is public and mutable
     * so the UI can set it back to false.
     */
    val showBirthDateDialog: MutableState<Boolean> = mutableStateOf(false)

    private val showUnsavedChangesDialog = MutableStateFlow(false)
    val readShowUnsavedChangesDialog: StateFlow<Boolean> = showUnsavedChangesDialog

    /**
     * Resolved once at construction; passed to isFromUnitedStates to decide whether the zip code
     * is validated and kept.
     */
    private val unitedStatesStr = context.getString(R.string.united_states)

    init {
        viewModelScope.launch {
            // Every emission, including one that follows a save, overwrites both initialUser and
            // userFlow, so pending edits are replaced whenever the stored profile changes; a null
            // profile yields default models.
            profileRepository.readProfileDataStateFlow.collect { savedProfile ->
                val profileModel = savedProfile ?: ProfileModel()

                val userAccountInfo = profileModel.userAccountInfo ?: UserAccountInfoModel()
                val userMedicalInfo = profileModel.userMedicalInfo ?: UserMedicalInfoModel()

                // Height is stored as total inches and split by integer division and remainder,
                // e.g. 70 becomes 5 feet and 10 inches.
                val feet = userMedicalInfo.height / 12
                val inches = userMedicalInfo.height.rem(12)
                val height = UserHeightModel(feet, inches)
                // The Double weight becomes text for the form field, e.g. 150.0 shows as "150.0".
                val weight = userMedicalInfo.weight.toString()
                val zipCode = userAccountInfo.zipCode ?: ""

                initialUser = UserModel(
                    userAccountInfo.firstName,
                    userAccountInfo.lastName,
                    userAccountInfo.email,
                    userAccountInfo.dateOfBirth,
                    userAccountInfo.gender,
                    height,
                    weight,
                    userAccountInfo.race,
                    userAccountInfo.ethnicity,
                    userAccountInfo.location,
                    zipCode,
                    profilePhotoFileName = userAccountInfo.profilePhotoFileName
                )

                // userFlow and initialUser now hold the same value, so areThereAnyChanges stays
                // false until an update call alters a field.
                userFlow.value = initialUser
            }
        }

        viewModelScope.launch {
            // performRemoteRequests runs first in the same coroutine, so the close event is
            // emitted only after that call returns.
            profileRepository.readProfileSavedFlow.collect {
                apiRepository.performRemoteRequests()
                closeEditProfileFlow.emit(Unit)
            }
        }
    }

    fun updateFirstName(firstName: String) {
        // update applies the copy against the current value, so each setter replaces exactly one
        // field and keeps the rest.
        userFlow.update {
            it.copy(firstName = firstName)
        }
    }

    fun updateLastName(lastName: String) {
        userFlow.update {
            it.copy(lastName = lastName)
        }
    }

    fun updateEmail(email: String) {
        userFlow.update {
            it.copy(email = email)
        }
    }

    fun updateBirthDate(birthDate: LocalDate) {
        userFlow.update {
            it.copy(birthDate = birthDate)
        }
    }

    fun updateGender(gender: String) {
        userFlow.update {
            it.copy(gender = gender)
        }
    }

    fun updateHeight(height: UserHeightModel) {
        userFlow.update {
            it.copy(height = height)
        }
    }

    fun updateWeight(weight: String) {
        userFlow.update {
            it.copy(weight = weight)
        }
    }

    fun updateRace(race: String) {
        userFlow.update {
            it.copy(race = race)
        }
    }

    fun updateEthnicity(ethnicity: String) {
        userFlow.update {
            it.copy(ethnicity = ethnicity)
        }
    }

    fun updateCountry(country: String) {
        userFlow.update {
            it.copy(country = country)
        }
    }

    fun updateZipcode(zipCode: String) {
        userFlow.update {
            it.copy(zipCode = zipCode)
        }
    }

    /**
     * The name may carry a "temp_" prefix, which updateProfile strips when saving.
     */
    fun updateProfilePhoto(photoFileName: String?) {
        userFlow.update {
            it.copy(profilePhotoFileName = photoFileName)
        }
    }

    /**
     * Setting a field back to its original value counts as no change, because the check compares
     * whole models.
     */
    fun onBackButtonPressed() {
        if (areThereAnyChanges()) {
            showUnsavedChangesDialog.value = true
        } else {
            // emit is a suspend call, so it runs in a coroutine.
            viewModelScope.launch {
                closeEditProfileFlow.emit(Unit)
            }
        }
    }

    fun onSaveClicked() {
        val currUser = userFlow.value

        // Returns early, so no other field errors are shown until the birth date passes.
        if (!UserFormValidator.checkIfBirthDateValid(currUser.birthDate)) {
            showBirthDateDialog.value = true
            return
        }

        val formStateModel = RegistrationFormStateModel(
            UserFormValidator.checkIfFirstNameIsValid(currUser.firstName),
            UserFormValidator.checkIfLastNameIsValid(currUser.lastName),
            UserFormValidator.checkIfEmailIsValid(currUser.email),
            // the birth date state keeps its default; an invalid birth date is reported through the dialog
            RegistrationFormStateModel().component4(),
            UserFormValidator.checkIfGenderValid(currUser.gender),
            UserFormValidator.checkIfHeightIsValid(currUser.height),
            UserFormValidator.checkIfWeightIsValid(currUser.weight),
            UserFormValidator.checkIfRaceValid(currUser.race),
            UserFormValidator.checkIfEthnicityValid(currUser.ethnicity),
            UserFormValidator.checkIfCountryValid(currUser.country),
            UserFormValidator.getZipcodeErrorMessage(currUser.isFromUnitedStates(unitedStatesStr), currUser.zipCode)
        )

        // On failure only the form state is published and nothing is saved; on success the form
        // state is left as it was.
        if (!formStateModel.isBasicInformationStep1Valid() || !formStateModel.isBasicInformationStep2Valid()) {
            editProfileFormState.value = formStateModel
        } else {
            updateProfile()
        }
    }

    /**
     * Uses the equality of the copy-generated model, comparing every field against the snapshot.
     */
    private fun areThereAnyChanges(): Boolean {
        return userFlow.value != initialUser
    }

    private fun updateProfile() {
        val currUser = userFlow.value
        // Starts from the latest stored profile rather than initialUser, so parts of ProfileModel
        // that the form does not edit are carried over by copy.
        val currProfile = profileRepository.readProfileDataStateFlow.value ?: ProfileModel()
        // A null birth date falls back to today, and the zip code is kept only for the United
        // States. The prefix is stripped, e.g. "temp_abc.jpg" is saved as "abc.jpg".
        val updatedUserAccountInfoModel = (currProfile.userAccountInfo ?: UserAccountInfoModel()).copy(
            firstName = currUser.firstName,
            lastName = currUser.lastName,
            dateOfBirth = currUser.birthDate ?: LocalDate.now(),
            gender = currUser.gender,
            race = currUser.race,
            ethnicity = currUser.ethnicity,
            email = currUser.email,
            location = currUser.country,
            zipCode = if (currUser.isFromUnitedStates(unitedStatesStr)) currUser.zipCode else null,
            // Edited values wait for the next sync's PATCH.
            upToDateWithRemoteService = false,
            profilePhotoFileName = currUser.profilePhotoFileName?.removePrefix("temp_")
        )

        // A missing height becomes 0, and a weight that does not parse, such as "", becomes 0.0.
        val updatedUserMedicalInfoModel = (currProfile.userMedicalInfo ?: UserMedicalInfoModel()).copy(
            height = currUser.height?.toHeight() ?: 0,
            weight = currUser.weight.toDoubleOrNull() ?: 0.0
        )

        val updatedProfileModel = currProfile.copy(
            userAccountInfo = updatedUserAccountInfoModel,
            userMedicalInfo = updatedUserMedicalInfoModel
        )

        // The screen is not closed here; closing follows from the readProfileSavedFlow collector
        // set up in init.
        profileRepository.saveProfile(updatedProfileModel)
    }

    /**
     * Only hides the dialog; the edits in userFlow are kept.
     */
    fun onChangesDialogDismissed() {
        showUnsavedChangesDialog.value = false
    }
}

/*
 * Runs a fixed-order onboarding wizard, holding the user's answers in a state flow until the last
 * page. When the user confirms a page, it checks that page's fields and then either moves to the
 * next page or shows the failures. Failures appear either as a published form state or as a dialog
 * flag. The current-page flow becomes null once the confirmation page is passed. On the
 * confirmation page, the collected answers and the selected body parts become a saved, logged
 * profile, and the journal's body-part photos are cleared. Two collectors, started at
 * construction, mirror the journal's body-part selection and run remote requests whenever a
 * profile is saved.
 */
package com.elmezo.papaya.ui.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.BodyPartModel
import com.elmezo.papaya.data.model.OnboardingPageModel
import com.elmezo.papaya.data.model.RegistrationFormStateModel
import com.elmezo.papaya.data.model.RegistrationOptionStatusModel
import com.elmezo.papaya.data.model.UserHeightModel
import com.elmezo.papaya.data.model.UserModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.repository.ProfileRepository
import com.elmezo.papaya.util.UserFormValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Both init collectors run in viewModelScope, so they stop only when the view model is cleared.
 */
@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val apiRepository: ApiRepository,
    @ApplicationContext private val context: Context,
    private val journalRepository: JournalRepository,
    private val localRepository: LocalRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * The list order defines navigation: onStepForward and onStepBack move by list index, and
     * getOnboardingPageAt accepts indexes 0 to 7.
     */
    private val onboardingPages =
        listOf(
            OnboardingPageModel.WelcomePage,
            OnboardingPageModel.BasicInformationStep1,
            OnboardingPageModel.BasicInformationStep2,
            OnboardingPageModel.MedicalInformationStep1,
            OnboardingPageModel.MedicalInformationStep2,
            OnboardingPageModel.ProfilePhotoPage,
            OnboardingPageModel.BiometricAuthPage,
            OnboardingPageModel.ConfirmationPage
        )

    /**
     * Holds the screens already logged by logScreenViewEvent, compared by equality, for the life
     * of this view model.
     */
    private val screenViewEvents = arrayListOf<AnalyticsScreenModel>()

    /**
     * Written only by the init collector. updateSelectedBodyPart goes through the journal
     * repository, so a change shows up here only when that repository's photos flow emits.
     */
    private val selectedBodyParts = MutableStateFlow(emptyList<BodyPartModel>())
    val readSelectedBodyParts: StateFlow<List<BodyPartModel>> = selectedBodyParts

    /**
     * Starts at the welcome page and is set to null by onStepForward after the last page, which
     * marks the wizard as finished.
     */
    private val onboardingPageState = MutableStateFlow<OnboardingPageModel?>(onboardingPages.first())
    val readOnboardingPageState: StateFlow<OnboardingPageModel?> = onboardingPageState

    /**
     * Holds the result of the last failed validation. A passing step leaves it untouched, and
     * onStepBack resets it to defaults.
     */
    private val registrationFormState = MutableStateFlow(RegistrationFormStateModel())
    val readRegistrationFormState: StateFlow<RegistrationFormStateModel> = registrationFormState

    /**
     * Seeded once from the repository's current value, and later changes to that repository flow
     * are not observed. Every update function writes here, and the validators and the confirmation
     * step read from here.
     */
    private val userModelFlow = MutableStateFlow(profileRepository.readOnboardingUserFlow.value)
    val readUserModelFlow: StateFlow<UserModel> = userModelFlow

    /**
     * The validators set these flags to true, and nothing in this class sets them back to false.
     */
    val showBiometricAuthDialog: MutableState<Boolean> = mutableStateOf(false)
    val showBirthDateDialog: MutableState<Boolean> = mutableStateOf(false)
    val showProfilePhotoDialog: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Resolved once at construction. It is used both to decide whether the zipcode rules for the
     * United States apply and when building the profile.
     */
    private val unitedStatesStr = context.getString(R.string.united_states)
    /**
     * Takes the first entry of the Hurley stages array, with orEmpty covering an empty array. It
     * is passed to toProfile on the confirmation page.
     */
    private val defaultHurleyStage =
        context.resources.getStringArray(R.array.options_hurley_stages).firstOrNull().orEmpty()

    init {
        // Keep the selected body parts in sync with the journal's photos
        viewModelScope.launch {
            // Because the target is a StateFlow, an emitted list equal to the current one does not
            // notify collectors again.
            journalRepository.readBodyPartPhotosFlow.collect { selectedBodyParts.emit(it) }
        }
        // Once the profile is saved, trigger the remote sync
        viewModelScope.launch {
            // The emitted value is ignored; each emission simply triggers another run of the
            // remote requests.
            profileRepository.readProfileSavedFlow.collect { apiRepository.performRemoteRequests() }
        }
    }

    fun confirmIfFormIsValid() {
        // A null page means the wizard has already finished, so confirming does nothing.
        val onboardingPage = onboardingPageState.value ?: return
        when {
            // These pages have no fields checked here, so confirming them always advances.
            onboardingPage.isWelcomeScreen -> onStepForward()
            onboardingPage.isMedicalInformationStep2Screen -> onStepForward()
            // The order matters: the profile reads the selected body parts before the journal
            // photos are cleared. The confirmation page is last, so the final onStepForward sets
            // the page state to null.
            onboardingPage.isConfirmationScreen -> {
                with(userModelFlow.value) {
                    val profile = toProfile(unitedStatesStr, defaultHurleyStage, readSelectedBodyParts.value)
                    profileRepository.saveProfile(profile)
                    analyticsRepository.logAnalyticsEvent(AnalyticsEventModel.OnboardEvent(profile))
                }
                // Clearing the journal flow is likely to push a new list into selectedBodyParts
                // through the init collector, but only after the profile has been built.
                journalRepository.clearBodyPartPhotosFlow()
                onStepForward()
            }
            onboardingPage.isBasicInformationStep1Screen ->
                confirmIfBasicInformationStep1FormIsValid()
            onboardingPage.isBasicInformationStep2Screen ->
                confirmIfBasicInformationStep2FormIsValid()
            onboardingPage.isMedicalInformationStep1Screen ->
                confirmIfMedicalInformationStep1FormIsValid()
            onboardingPage.isProfilePhotoScreen ->
                confirmIfProfilePhotoFormIsValid()
            onboardingPage.isBiometricAuthScreen ->
                confirmIfBiometricAuthFormIsValid()
        }
    }

    /**
     * Builds a fresh form state with only the name and email flags set, leaving every other field
     * at its default, so errors from other steps are not shown.
     */
    private fun confirmIfBasicInformationStep1FormIsValid() {
        with(userModelFlow.value) {
            val formState =
                RegistrationFormStateModel(
                    isFirstNameValid = UserFormValidator.checkIfFirstNameIsValid(firstName),
                    isLastNameValid = UserFormValidator.checkIfLastNameIsValid(lastName),
                    isEmailValid = UserFormValidator.checkIfEmailIsValid(email)
                )
            if (formState.isBasicInformationStep1Valid()) onStepForward()
            else registrationFormState.value = formState
        }
    }

    private fun confirmIfBasicInformationStep2FormIsValid() {
        with(userModelFlow.value) {
            // The birth date is checked first and on its own. If it is invalid, the dialog opens
            // and the remaining checks are skipped, leaving the form state as it was.
            if (!UserFormValidator.checkIfBirthDateValid(birthDate)) {
                showBirthDateDialog.value = true
                return
            }

            val formState =
                RegistrationFormStateModel(
                    isGenderValid = UserFormValidator.checkIfGenderValid(gender),
                    isHeightValid = UserFormValidator.checkIfHeightIsValid(height),
                    isWeightValid = UserFormValidator.checkIfWeightIsValid(weight),
                    isRaceValid = UserFormValidator.checkIfRaceValid(race),
                    isEthnicityValid = UserFormValidator.checkIfEthnicityValid(ethnicity),
                    isCountryValid = UserFormValidator.checkIfCountryValid(country),
                    zipcodeErrorMessage =
                        UserFormValidator.getZipcodeErrorMessage(
                            isFromUnitedStates(unitedStatesStr),
                            zipCode
                        )
                )

            if (formState.isBasicInformationStep2Valid()) onStepForward()
            else registrationFormState.value = formState
        }
    }

    private fun confirmIfMedicalInformationStep1FormIsValid() {
        with(userModelFlow.value) {
            // The checks are chained: the symptom start age is validated against the birth date,
            // and the diagnosis age against the symptom start age.
            val formState =
                RegistrationFormStateModel(
                    symptomsStartAgeMessage =
                        UserFormValidator.getSymptomStartAgeErrorMessage(
                            symptomsStartAge,
                            birthDate
                        ),
                    isDiagnosisAgeValid =
                        UserFormValidator.checkIfDiagnosisAgeIsValid(diagnosedAge, symptomsStartAge)
                )
            if (formState.isMedicalInformationStep1Valid()) onStepForward()
            else registrationFormState.value = formState
        }
    }

    /**
     * Checks only the photo status. A failure opens the photo dialog rather than publishing form
     * errors.
     */
    fun confirmIfProfilePhotoFormIsValid() {
        val formState = RegistrationFormStateModel(photoStatus = userModelFlow.value.photoStatus)
        if (formState.isProfilePhotoStepValid()) onStepForward()
        else showProfilePhotoDialog.value = true
    }

    /**
     * Works like the photo check, but uses the biometric status and the biometric dialog.
     */
    fun confirmIfBiometricAuthFormIsValid() {
        val formState = RegistrationFormStateModel(biometricAuthStatus = userModelFlow.value.biometricAuthStatus )
        if (formState.isBiometricAuthStepValid()) onStepForward()
        else showBiometricAuthDialog.value = true
    }

    /**
     * Throws IndexOutOfBoundsException for any index outside 0 to 7.
     */
    fun getOnboardingPageAt(index: Int): OnboardingPageModel {
        return onboardingPages[index]
    }

    /**
     * Example: from the confirmation page at index 7, getOrNull(8) returns null and ends the
     * wizard.
     */
    private fun onStepForward() {
        val index = onboardingPages.indexOf(onboardingPageState.value)
        onboardingPageState.value = onboardingPages.getOrNull(index + 1)
    }

    /**
     * Callers must not step back from the welcome page. There index 0 gives index -1, which
     * throws. A null page gives -2, which also throws. Clearing the form state afterwards keeps
     * the previous page free of stale errors.
     */
    fun onStepBack() {
        val index = onboardingPages.indexOf(onboardingPageState.value)
        onboardingPageState.value = onboardingPages[index - 1]
        registrationFormState.value = RegistrationFormStateModel()
    }

    fun updateFirstName(firstName: String) {
        // update retries its copy until it can swap values atomically, so concurrent field edits
        // do not overwrite each other.
        userModelFlow.update {
            it.copy(firstName = firstName)
        }
    }

    fun updateLastName(lastName: String) {
        userModelFlow.update {
            it.copy(lastName = lastName)
        }
    }

    fun updateEmail(email: String) {
        userModelFlow.update {
            it.copy(email = email)
        }
    }

    fun updateBirthDate(birthDate: LocalDate) {
        userModelFlow.update {
            it.copy(birthDate = birthDate)
        }
    }

    fun updateGender(gender: String) {
        userModelFlow.update {
            it.copy(gender = gender)
        }
    }

    fun updateHeight(height: UserHeightModel) {
        userModelFlow.update {
            it.copy(height = height)
        }
    }

    fun updateWeight(weight: String) {
        userModelFlow.update {
            it.copy(weight = weight)
        }
    }

    fun updateRace(race: String) {
        userModelFlow.update {
            it.copy(race = race)
        }
    }

    fun updateEthnicity(ethnicity: String) {
        userModelFlow.update {
            it.copy(ethnicity = ethnicity)
        }
    }

    fun updateCountry(country: String) {
        userModelFlow.update {
            it.copy(country = country)
        }
    }

    fun updateZipcode(zipCode: String) {
        userModelFlow.update {
            it.copy(zipCode = zipCode)
        }
    }

    fun updateSymptomsStartAge(age: String) {
        userModelFlow.update {
            it.copy(symptomsStartAge = age)
        }
    }

    fun updateUserWasDiagnosed(diagnosed: Boolean) {
        userModelFlow.update {
            it.copy(wasDiagnosed = diagnosed)
        }
    }

    fun updateUserDiagnosedAge(diagnosedAge: String) {
        userModelFlow.update {
            it.copy(diagnosedAge = diagnosedAge)
        }
    }

    fun updateDiagnosisProvider(provider: String) {
        userModelFlow.update {
            it.copy(diagnosisProvider = provider)
        }
    }

    fun updateUserAttendedClinic(attended: Boolean) {
        userModelFlow.update {
            it.copy(attendedClinic = attended)
        }
    }

    fun updateUserExperiencedEpisodes(experienced: Boolean) {
        userModelFlow.update {
            it.copy(experiencedEpisodes = experienced)
        }
    }

    fun updateHurleyStage(hurleyStage: String) {
        userModelFlow.update {
            it.copy(hurleyStage = hurleyStage)
        }
    }

    fun addTreatments(treatments: List<String>) {
        userModelFlow.update {
            // Copying into a new list keeps the previous model's list unchanged, so the StateFlow
            // sees a new value. Duplicates are appended as given.
            val treatmentsList = ArrayList(it.treatmentsList)
            treatmentsList.addAll(treatments)
            it.copy(treatmentsList = treatmentsList)
        }
    }

    fun removeTreatment(treatment: String) {
        userModelFlow.update {
            val treatmentsList = ArrayList(it.treatmentsList)
            // Removes only the first matching entry. A treatment that is not in the list leaves it
            // unchanged.
            treatmentsList.remove(treatment)
            it.copy(treatmentsList = treatmentsList)
        }
    }

    fun updateUserParticipatingOnResearch(participatingOnResearch: Boolean) {
        userModelFlow.update {
            it.copy(participatingOnResearch = participatingOnResearch)
        }
    }

    /**
     * Passing null clears the file name and marks the photo Undefined, while any file name marks
     * it Defined. That status is what confirmIfProfilePhotoFormIsValid checks.
     */
    fun updateProfilePicture(profilePhotoFileName: String?) {
        userModelFlow.update {
            it.copy(
                photoStatus =
                    if (profilePhotoFileName == null) RegistrationOptionStatusModel.Undefined
                    else RegistrationOptionStatusModel.Defined,
                profilePhotoFileName = profilePhotoFileName
            )
        }
    }

    fun updateProfilePictureDefined(photoStatus: RegistrationOptionStatusModel) {
        userModelFlow.update {
            it.copy(photoStatus = photoStatus)
        }
    }

    /**
     * Either choice, enabling or declining, marks the biometric status as Defined, which records
     * that the user answered.
     */
    fun updateBiometricAuth(enable: Boolean) {
        userModelFlow.update {
            it.copy(
                biometricAuthStatus = RegistrationOptionStatusModel.Defined,
                biometricEnabled = enable
            )
        }
    }

    fun updateBiometricAuthStatus(status: RegistrationOptionStatusModel) {
        userModelFlow.update {
            it.copy(biometricAuthStatus = status)
        }
    }

    /**
     * The selection is stored in the journal repository, and the local list follows it through the
     * init collector.
     */
    fun updateSelectedBodyPart(bodyPart: BodyPartModel) {
        journalRepository.updateSelectedBodyPart(bodyPart)
    }

    fun updateUserLoggedInOnAppLaunch() {
        // Always passes false to the repository.
        profileRepository.updateUserLoggedInOnAppLaunch(false)
    }

    fun updateMultiSelectionItems(items: List<String>) {
        localRepository.setMultiSelectionItems(items)
    }

    /**
     * Logs each distinct screen only once per view model. logScreenView, by contrast, logs on
     * every call.
     */
    fun logScreenViewEvent(event: AnalyticsScreenModel) {
        if (screenViewEvents.contains(event)) return
        screenViewEvents.add(event)
        analyticsRepository.logScreenEvent(event)
    }

    fun logScreenView(event: AnalyticsScreenModel) {
        analyticsRepository.logScreenEvent(event)
    }

}

package com.elmezo.papaya.ui.intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.data.model.BodyPartModel
import com.elmezo.papaya.data.model.UserHeightModel
import com.elmezo.papaya.data.model.UserModel
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.repository.ProfileRepository
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A view model for the intro screen that exposes state used to render its content.
 * Also handles events from the user to communicate with other components in the application.
 */
class IntroViewModel @Inject constructor(
    analyticsRepository: AnalyticsRepository,
    private val apiRepository: ApiRepository,
    private val journalRepository: JournalRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Only ever set to true here; nothing in this class resets it.
     */
    private val devFacilitiesEnabled = MutableStateFlow(false)
    //Becomes true once the developer facilities are enabled.
    val readDevFacilitiesEnabled: StateFlow<Boolean> = devFacilitiesEnabled

    /**
     * Neither shared flow has replay or buffer, so an emission while nothing collects is dropped.
     * The View must be collecting before triggering the action.
     */
    private val updatedOnboardingUser = MutableSharedFlow<Unit>()
    //Emits once the predefined user has been updated.
    val readUpdatedOnboardingUser: SharedFlow<Unit> = updatedOnboardingUser

    private val registeredOnboardingUser = MutableSharedFlow<Unit>()
    //Emits each time a saved profile has been followed by the remote requests.
    val readRegisteredOnboardingUser: SharedFlow<Unit> = registeredOnboardingUser

    //A predefined user with sample profile data.
    private val predefinedUser = UserModel(
        firstName = "FName",
        lastName = "LName",
        birthDate = LocalDate.of(2000,1,1),
        gender = "Male",
        height = UserHeightModel(5,10),
        weight = "120",
        race = "Black",
        ethnicity = "Not Hispanic or Latino",
        country = "United States",
        zipCode = "00005",
        symptomsStartAge = "17"
    )

    init {
        // This collection runs until the view model is cleared. Each save waits for
        // performRemoteRequests to return before registeredOnboardingUser emits.
        viewModelScope.launch {
            //Every time the profile is saved, the remote requests are performed.
            profileRepository.readProfileSavedFlow.collect {
                apiRepository.performRemoteRequests()
                //Notifies the View that the predefined user is registered in the app when collected.
                registeredOnboardingUser.emit(Unit)
            }
        }
        // Logged once per view model instance, not on each recomposition of the screen.
        analyticsRepository.logScreenEvent(AnalyticsScreenModel.IntroScreen)
    }

    /**
     * Enables the developer facilities.
     */
    fun updateDevFacilitiesEnabled(){
        devFacilitiesEnabled.value = true
    }

    /**
     * Adds sample body parts to the journal and updates the onboarding user with the [predefinedUser].
     */
    fun updateOnboardingUser(){
        // The journal entries are added before the profile update, so both are done by the time
        // updatedOnboardingUser emits.
        viewModelScope.launch {
            //Creates a sample journal for predefined user.
            journalRepository.addBodyPartsToList(
                listOf(
                    BodyPartModel(bodyPartOrdinal = 34, orientation = 1),
                    BodyPartModel(bodyPartOrdinal = 3)
                )
            )
            profileRepository.updateOnboardingUser(predefinedUser)
            //Notifies the View that the predefined user is already updated in the app when collected.
            updatedOnboardingUser.emit(Unit)
        }
    }

    /**
     * Saves the [predefinedUser] as the profile and marks the user as not logged in on app launch.
     */
    fun registerPredefinedUser(
        unitedStatesStr: String,
        defaultHurleyStage: String
    ){
        // The logged-in flag is cleared before the profile is saved.
        profileRepository.updateUserLoggedInOnAppLaunch(false)
        // These body parts match the list in updateOnboardingUser, so the two lists must be
        // changed together.
        profileRepository.saveProfile(
            predefinedUser.toProfile(
                unitedStatesStr,
                defaultHurleyStage,
                listOf(
                    BodyPartModel(bodyPartOrdinal = 34, orientation = 1),
                    BodyPartModel(bodyPartOrdinal = 3)
                )
            )
        )
    }
}

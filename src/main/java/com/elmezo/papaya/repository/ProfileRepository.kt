/*
 * Keeps profile and login state in memory as state flows fed by the DAO's user stream, exposing
 * read-only views to observers. A collector started at construction mirrors each DAO emission and
 * derives LoggedIn or LoggedOut from whether it is null. Saving waits for that first derivation,
 * then updates or inserts and signals on the saved flow. Launch flags for the biometric prompt and
 * confetti are raised briefly, then reset.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.dao.ProfileDao
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.model.ProfileStateModel
import com.elmezo.papaya.data.model.UserModel

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Singleton
class ProfileRepository @Inject constructor(
    private val profileDao: ProfileDao,
) {

    /**
     * Coroutines launched here run on the IO dispatcher, and this class never cancels them.
     */
    private val databaseScope = CoroutineScope(Dispatchers.IO)

    private val shouldShowBiometricAuthFlow = MutableStateFlow(false)
    val readShouldShowBiometricAuthFlow: StateFlow<Boolean> = shouldShowBiometricAuthFlow

    private val shouldShowKonfetti = MutableStateFlow(false)
    val readShouldShowKonfetti: StateFlow<Boolean> = shouldShowKonfetti

    private val profileLoginStateFlow = MutableStateFlow<ProfileStateModel>(
        ProfileStateModel.Unread
    )
    val readProfileLoginStateFlow: StateFlow<ProfileStateModel> = profileLoginStateFlow

    /**
     * Starts as a default ProfileModel rather than null until the DAO first emits; null later
     * means no stored user.
     */
    private val profileDataStateFlow = MutableStateFlow<ProfileModel?>(
        ProfileModel(),
    )
    val readProfileDataStateFlow: StateFlow<ProfileModel?> = profileDataStateFlow

    /**
     * Has no replay, so only collectors already subscribed when a save completes get its signal.
     */
    private val profileSavedFlow = MutableSharedFlow<Unit>()
    val readProfileSavedFlow: SharedFlow<Unit> = profileSavedFlow

    private val onBoardingUserFlow = MutableStateFlow(UserModel())
    val readOnboardingUserFlow: StateFlow<UserModel> = onBoardingUserFlow

    init {
        databaseScope.launch {
            profileDao.getUser().collect { profileModel ->
                profileDataStateFlow.emit(profileModel)
                // The data is emitted before the state, so a LoggedIn observer already finds the
                // new profile in the data flow.
                profileLoginStateFlow.emit(
                    if (profileModel != null) ProfileStateModel.LoggedIn else ProfileStateModel.LoggedOut
                )
            }
        }
    }

    fun updateUserLoggedInOnAppLaunch(wasLoggedIn: Boolean) {
        databaseScope.launch {
            if (wasLoggedIn) {
                shouldShowBiometricAuthFlow.emit(
                    readProfileDataStateFlow.value?.userSettingsInfo?.biometricAuthEnabled == true
                )
                delay(2000L)
                shouldShowBiometricAuthFlow.emit(false)
            } else {
                shouldShowBiometricAuthFlow.emit(false)
                shouldShowKonfetti.emit(true)
                delay(5000L)
                shouldShowKonfetti.emit(false)
            }
        }
    }

    fun saveProfile(profile: ProfileModel) {
        databaseScope.launch {
            // Unread means the DAO has not emitted yet; saving then waits for its first emission.
            when (profileLoginStateFlow.first { it != ProfileStateModel.Unread }) {
                ProfileStateModel.LoggedIn -> {
                    // Memory is set before the DAO write, so observers see the new profile at
                    // once; the DAO collector then emits the stored row.
                    profileDataStateFlow.emit(profile)
                    profileDao.update(profile)
                }
                ProfileStateModel.LoggedOut -> {
                    shouldShowBiometricAuthFlow.emit(false)
                    profileDataStateFlow.emit(profile)
                    profileDao.insert(profile)
                }
                else -> {
                    throw IllegalArgumentException("Profile state was not read previously")
                }
            }
            // Reached only after the DAO call returns; an exception before it skips this signal.
            profileSavedFlow.emit(Unit)
        }
    }

    fun updateOnboardingUser(user: UserModel) {
        onBoardingUserFlow.value = user
    }
}

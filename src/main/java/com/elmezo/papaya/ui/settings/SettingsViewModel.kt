/*
 * Exposes the research-participation, biometric-auth and analytics-toast settings as state flows
 * and writes changes back through the repositories. Two coroutines started in init copy the stored
 * profile's settings into local flows and call performRemoteRequests on every profile-saved
 * emission. The update methods copy the current profile with one changed setting, log an analytics
 * event and pass the copy to saveProfile. The delete methods remove the current template entry of
 * one journal kind and queue a confirming snackbar.
 */
package com.elmezo.papaya.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.SnackbarMessageModel
import com.elmezo.papaya.data.model.UserSettingsInfoModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.repository.ProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel @Inject constructor(
        private val analyticsRepository: AnalyticsRepository,
        private val apiRepository: ApiRepository,
        private val journalRepository: JournalRepository,
        private val localRepository: LocalRepository,
        private val profileRepository: ProfileRepository,
) : ViewModel() {

    /**
     * Stays false until a non-null profile is collected in init.
     */
    private val participateInResearchFlow = MutableStateFlow(false)
    val readParticipateInResearchFlow: StateFlow<Boolean> = participateInResearchFlow

    private val biometricAuthEnabledFlow = MutableStateFlow(false)
    val readBiometricAuthEnabledFlow: StateFlow<Boolean> = biometricAuthEnabledFlow

    /**
     * Reads false until the first collector starts sharing, after which it follows the
     * repository's toast state.
     */
    val readToastAnalyticsEnabledFlow: StateFlow<Boolean> = analyticsRepository.analyticsToastStateFlow
            .stateIn(viewModelScope, SharingStarted.Lazily, false)

    init {
        viewModelScope.launch {
            // Null profiles are skipped, so both flows keep their last values; a profile whose
            // userSettingsInfo or field is null resets them to false.
            profileRepository.readProfileDataStateFlow.collect { profile ->
                if (profile != null) {
                    participateInResearchFlow.value = profile.userSettingsInfo?.participateInResearch ?: false
                    biometricAuthEnabledFlow.value = profile.userSettingsInfo?.biometricAuthEnabled ?: false
                }
            }
        }
        viewModelScope.launch {
            // Every emission triggers remote requests, including repeated emissions with no new
            // content.
            profileRepository.readProfileSavedFlow.collect {
                apiRepository.performRemoteRequests()
            }
        }
    }

    fun updateParticipateInResearch(participate: Boolean) {
        // With no profile loaded this returns early, so nothing is logged or saved.
        val profile = profileRepository.readProfileDataStateFlow.value ?: return

        // Copy participateInResearch setting to UserSettingsInfoModel nullable data class.
        val newUserSettings =
                (profile.userSettingsInfo ?: UserSettingsInfoModel()).copy(participateInResearch = participate)

        // When userSettingsInfo is null the defaults take the choice.
        val newProfile = profile.copy(userSettingsInfo = newUserSettings)

        // The event is logged before the save, so it is recorded regardless of what saveProfile
        // does.
        analyticsRepository.logAnalyticsEvent(AnalyticsEventModel.SettingsResearchParticipationEvent(participate))

        profileRepository.saveProfile(newProfile)
    }

    fun updateBiometricAuthEnabled(enabled: Boolean) {
        // Same early return as updateParticipateInResearch when no profile is loaded.
        val profile = profileRepository.readProfileDataStateFlow.value ?: return

        // Copy biometricAuthEnabled setting to UserSettingsInfoModel nullable data class.
        val newUserSettings =
                (profile.userSettingsInfo ?: UserSettingsInfoModel()).copy(biometricAuthEnabled = enabled)

        // Same null rule as updateParticipateInResearch.
        val newProfile = profile.copy(userSettingsInfo = newUserSettings)
        analyticsRepository.logAnalyticsEvent(AnalyticsEventModel.UseDeviceOwnerAuthChangeEvent(enabled))

        profileRepository.saveProfile(newProfile)    }

    fun updateToastAnalyticsEnabled(enabled: Boolean) {
        // Only forwards the choice; readToastAnalyticsEnabledFlow picks up the result from the
        // repository.
        analyticsRepository.updateAnalyticsToastState(enabled)
    }

    /**
     * Each delete method differs only in the repository call and snackbar title; all three share
     * one message string.
     */
    fun deleteSymptomTemplateEntry() {
        journalRepository.deleteCurrentSymptomTemplateEntry()
        localRepository.sendSnackbarMessage(SnackbarMessageModel(R.string.snackbar_title_template_deleted_symptom, R.string.snackbar_message_template_deleted))
    }

    fun deleteTriggerTemplateEntry() {
        journalRepository.deleteCurrentTriggerTemplateEntry()
        localRepository.sendSnackbarMessage(SnackbarMessageModel(R.string.snackbar_title_template_deleted_trigger, R.string.snackbar_message_template_deleted))
    }

    fun deleteTreatmentTemplateEntry() {
        journalRepository.deleteCurrentTreatmentTemplateEntry()
        localRepository.sendSnackbarMessage(SnackbarMessageModel(R.string.snackbar_title_template_deleted_treatment, R.string.snackbar_message_template_deleted))
    }
}

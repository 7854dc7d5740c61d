/*
 * Feeds the surveys screen the repository's survey list and a research-participation flag copied
 * from the stored profile. The init collector keeps the flag current, and fetchSurveys passes its
 * latest value on. Enabling participation saves an updated profile, which then flows back into the
 * flag.
 */
package com.elmezo.papaya.ui.surveys

import androidx.lifecycle.viewModelScope

import com.elmezo.papaya.base.HomePageViewModel
import com.elmezo.papaya.data.model.SurveyModel
import com.elmezo.papaya.data.model.UserSettingsInfoModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.ProfileRepository
import com.elmezo.papaya.repository.SurveysRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SurveysViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val profileRepository: ProfileRepository,
    private val surveysRepository: SurveysRepository
): HomePageViewModel(profileRepository){
    val readSurveysFlow = surveysRepository.readSurveysFlow
    private val participateInResearchFlow = MutableStateFlow(false)
    val readParticipateInResearchFlow: StateFlow<Boolean> = participateInResearchFlow
    init {
        viewModelScope.launch {
            profileRepository.readProfileDataStateFlow.collect{
                // A null profile leaves the flag at its last value, and a profile with no settings
                // reads as false.
                if(it != null){
                    participateInResearchFlow.value = it.userSettingsInfo?.participateInResearch ?: false
                }
            }
        }
    }
    fun fetchSurveys() {
        // Sends whatever value the collector has set so far, so a fetch made before the profile
        // loads sends false.
        surveysRepository.fetchSurveys(participateInResearchFlow.value)
    }

    fun saveOpenedSurvey(survey: SurveyModel) {
        surveysRepository.addOpenedSurveyToHistory(survey)
    }

    fun enableResearchParticipation() {
        // If no profile is loaded, nothing is logged or saved.
        val profileModel = profileRepository.readProfileDataStateFlow.value
            ?: return
        analyticsRepository.logAnalyticsEvent(AnalyticsEventModel.SurveysResearchParticipationEvent)
        profileRepository.saveProfile(
            profileModel.copy(
                userSettingsInfo = (profileModel.userSettingsInfo ?: UserSettingsInfoModel()).copy(
                    participateInResearch = true
                )
            )
        )
    }

}

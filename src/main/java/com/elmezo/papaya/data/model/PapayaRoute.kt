package com.elmezo.papaya.data.model

import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel

/**
 * name is the route string; segments in braces are placeholders filled with a value when
 * navigating.
 */
sealed class PapayaRoute(
    val name: String,
    val screenName: AnalyticsScreenModel? = null,
    val showBottomBar: Boolean = false
) {
    /**
     * These three, like the last two entries, leave screenName null and showBottomBar false.
     */
    object Splash : PapayaRoute("splash")
    object Intro : PapayaRoute("intro")
    object Onboarding : PapayaRoute("onboarding")
    //bottom nav pages
    object Reports : PapayaRoute("reports", screenName = AnalyticsScreenModel.ReportsTabScreen, showBottomBar = true)
    object News : PapayaRoute("news", screenName = AnalyticsScreenModel.NewsTabScreen, showBottomBar = true)
    object Resources : PapayaRoute("resources", screenName = AnalyticsScreenModel.ResourcesTabScreen, showBottomBar = true)
    object Journal : PapayaRoute("journal", screenName = AnalyticsScreenModel.JournalTabScreen, showBottomBar = true)
    object Surveys : PapayaRoute("surveys", screenName = AnalyticsScreenModel.SurveysTabScreen, showBottomBar = true)
    /**
     * Profile and Settings name an analytics screen but keep the bottom bar hidden.
     */
    object Profile : PapayaRoute("profile", screenName = AnalyticsScreenModel.ProfileScreen)
    object Settings : PapayaRoute("settings", screenName = AnalyticsScreenModel.SettingsScreen)
    object MedicalInformationBodyMap : PapayaRoute("medicalInformationBodyMap", screenName = AnalyticsScreenModel.OnBoardingBodyMapScreen)
    object EditProfile : PapayaRoute("editProfile", screenName = AnalyticsScreenModel.EditProfileScreen)
    object MultiSelection : PapayaRoute("multiSelection", screenName = AnalyticsScreenModel.OnBoardingTreatmentsPickerScreen)
    object SelectionWithSearch : PapayaRoute("selectionWithSearch", screenName = AnalyticsScreenModel.JournalOtherTreatmentsPicker)
    object ArticleDetails : PapayaRoute("article/{id}", screenName = AnalyticsScreenModel.NewsDetailsArticleScreen)
    object TrialDetails : PapayaRoute("trial/{id}", screenName = AnalyticsScreenModel.NewsDetailsTrialScreen)
    object NewReport : PapayaRoute("newReport", screenName = AnalyticsScreenModel.CreateReportScreen)
    object ReportDetails : PapayaRoute("reportDetails/{id}", screenName = AnalyticsScreenModel.ReportDetailsScreen)
    /**
     * The ?key={key} form makes photos and bodyMap query arguments instead of path segments.
     */
    object ReportPhotosDetails : PapayaRoute("reportPhotosDetails?photos={photos}", screenName = AnalyticsScreenModel.ReportDetailsPhotosScreen)
    object ReportPhotosBodyMap : PapayaRoute("reportPhotosBodyMap?bodyMap={bodyMap}", screenName = AnalyticsScreenModel.ReportDetailsBodyMapScreen)
    object PhotoDetailsBodyMap : PapayaRoute("photoDetailsBodyMap", screenName = AnalyticsScreenModel.JournalPhotoBodyMap)
    object JournalPhotosDetails : PapayaRoute("journalPhotos/{id}", screenName = AnalyticsScreenModel.JournalViewPhoto)
    /**
     * Each New* route is the matching details template with 0 put in the {id} slot, so the same
     * pattern matches both, and they differ only in the id and screenName.
     */
    object NewJournalPhotos : PapayaRoute("journalPhotos/0", screenName = AnalyticsScreenModel.JournalCreatePhoto)
    object TreatmentDetails : PapayaRoute("treatment/{id}", screenName = AnalyticsScreenModel.JournalViewTreatment)
    object NewTreatment :  PapayaRoute("treatment/0",  screenName = AnalyticsScreenModel.JournalCreateTreatment)
    object SymptomDetails : PapayaRoute("symptom/{id}", screenName = AnalyticsScreenModel.JournalViewSymptom)
    object NewSymptom : PapayaRoute("symptom/0", screenName = AnalyticsScreenModel.JournalCreateSymptom)
    object TriggerDetails : PapayaRoute("trigger/{id}", screenName = AnalyticsScreenModel.JournalViewTrigger)
    object NewTrigger : PapayaRoute("trigger/0", screenName = AnalyticsScreenModel.JournalCreateTrigger)
    object SurveyDetails : PapayaRoute("surveyDetails/{id}", screenName = AnalyticsScreenModel.SurveyDetailsScreen)
    object AnalyticsLogs : PapayaRoute("analyticsLogs")
    object JournalReminderFlow : PapayaRoute("journalReminderFlow")

}

/*
 * Fixed analytics screen identifiers, each a singleton object under one sealed parent that carries
 * a lowercase snake_case screenName string. Code that logs a screen view takes the parent type and
 * reads screenName, so the object chosen decides the string sent. Being sealed, the set of screens
 * can be matched exhaustively with when inside this module. No object holds mutable state, so the
 * objects can be shared freely.
 */
package com.elmezo.papaya.data.model.analytics

/**
 * screenName is the only data a subclass supplies. Every string below is distinct, so a reported
 * name maps back to exactly one object; a new object should keep that uniqueness and the
 * snake_case style.
 */
sealed class AnalyticsScreenModel(val screenName: String) {

    /**
     * The emitted name follows no "onboarding_" or tab prefix, so this screen's reports group
     * apart from both flows.
     */
    object IntroScreen : AnalyticsScreenModel(
        screenName = "app_welcome"
    )

    /**
     * Reports as "device_owner_auth", not a biometric-named string, so a search of analytics data
     * by the object name will not find it.
     */
    object AppBiometricAuthScreen : AnalyticsScreenModel(
        screenName = "device_owner_auth"
    )

    object OnBoardingWelcomeScreen : AnalyticsScreenModel(
        screenName = "onboarding_welcome"
    )

    /**
     * The onboarding counterpart is sent as "onboarding_security", again differing from the object
     * name.
     */
    object OnBoardingBiometricAuthScreen : AnalyticsScreenModel(
        screenName = "onboarding_security"
    )

    /**
     * Multi-page steps are told apart only by the "_p1"/"_p2" suffix, for example
     * "onboarding_basic_info_p1" then "onboarding_basic_info_p2".
     */
    object OnBoardingBasicInfoStep1Screen : AnalyticsScreenModel(
        screenName = "onboarding_basic_info_p1"
    )

    object OnBoardingBasicInfoStep2Screen : AnalyticsScreenModel(
        screenName = "onboarding_basic_info_p2"
    )

    object OnBoardingMedicalInfoStep1Screen : AnalyticsScreenModel(
        screenName = "onboarding_medical_info_p1"
    )

    object OnBoardingMedicalInfoStep2Screen : AnalyticsScreenModel(
        screenName = "onboarding_medical_info_p2"
    )

    object OnBoardingBodyMapScreen : AnalyticsScreenModel(
        screenName = "onboarding_body_map"
    )

    object OnBoardingTreatmentsPickerScreen : AnalyticsScreenModel(
        screenName = "onboarding_treatments_picker"
    )

    object OnBoardingHurleyStagesInfoScreen : AnalyticsScreenModel(
        screenName = "onboarding_hurley_stage_info"
    )

    object OnBoardingSpecialtyClinicsInfoScreen : AnalyticsScreenModel(
        screenName = "onboarding_specialty_clinics_info"
    )

    object OnBoardingProfilePhotoScreen: AnalyticsScreenModel(
        screenName = "onboarding_profile_photo"
    )

    /**
     * The last onboarding step is reported as "onboarding_finish".
     */
    object OnBoardingConfirmationScreen : AnalyticsScreenModel(
        screenName = "onboarding_finish"
    )

    /**
     * Top-level tabs share the "main_tab_" prefix, as with news, reports, surveys, resources and
     * journal, so all tab views can be filtered by that prefix.
     */
    object NewsTabScreen : AnalyticsScreenModel(
        screenName = "main_tab_news"
    )

    /**
     * Sub-views inside the news tab drop the "main_tab_" prefix and use "news_", so they do not
     * match a "main_tab_" filter.
     */
    object NewsTabAllScreen : AnalyticsScreenModel(
        screenName = "news_all"
    )

    object NewsTabArticlesScreen : AnalyticsScreenModel(
        screenName = "news_articles"
    )

    object NewsTabEventsScreen: AnalyticsScreenModel(
        screenName = "news_events"
    )

    object NewsTabTrialsScreen : AnalyticsScreenModel(
        screenName = "news_trials"
    )

    object ReportsTabScreen : AnalyticsScreenModel(
        screenName = "main_tab_reports"
    )

    object SurveysTabScreen : AnalyticsScreenModel(
        screenName = "main_tab_surveys"
    )

    object ResourcesTabScreen : AnalyticsScreenModel(
        screenName = "main_tab_resources"
    )

    /**
     * Detail screens append "_details_" plus a kind, giving "news_details_article" and
     * "news_details_trial".
     */
    object NewsDetailsArticleScreen : AnalyticsScreenModel(
        screenName = "news_details_article")

    object NewsDetailsTrialScreen : AnalyticsScreenModel(
        screenName = "news_details_trial"
    )

    object ReportDetailsScreen : AnalyticsScreenModel(
        screenName = "report_details"
    )

    object ReportDetailsBodyMapScreen : AnalyticsScreenModel(
        screenName = "report_details_bodymap"
    )

    object ReportDetailsPhotosScreen : AnalyticsScreenModel(
        screenName = "report_details_photos"
    )

    /**
     * Sent as "survey_entry" rather than a details-style string, unlike the report detail screens
     * above.
     */
    object SurveyDetailsScreen : AnalyticsScreenModel(
        screenName = "survey_entry"
    )

    object ResourcesTabGuideScreen : AnalyticsScreenModel(
        screenName = "resources_guide"
    )

    object ResourcesTabProvidersScreen : AnalyticsScreenModel(
        screenName = "resources_providers"
    )

    object ResourcesTabCommunitiesScreen : AnalyticsScreenModel(
        screenName = "resources_communities"
    )

    object CreateReportScreen : AnalyticsScreenModel(
        screenName = "create_report"
    )

    object ProfileScreen : AnalyticsScreenModel(
        screenName = "profile"
    )

    object EditProfileScreen : AnalyticsScreenModel(
        screenName = "edit_profile"
    )

    object SettingsScreen : AnalyticsScreenModel(
        screenName = "settings"
    )

    /**
     * Journal screens use the "journal_" prefix, with view and create screens as separate names
     * per item kind.
     */
    object JournalTabScreen : AnalyticsScreenModel(
        screenName = "main_tab_journal"
    )

    object JournalOtherTreatmentsPicker : AnalyticsScreenModel(
        screenName = "journal_other_treatments_picker"
    )

    object JournalViewTreatment : AnalyticsScreenModel(
        screenName = "journal_view_treatment"
    )

    object JournalCreateTreatment : AnalyticsScreenModel(
        screenName = "journal_create_treatment"
    )

    object JournalViewTrigger : AnalyticsScreenModel(
        screenName = "journal_view_trigger"
    )

    object JournalCreateTrigger : AnalyticsScreenModel(
        screenName = "journal_create_trigger"
    )

    object JournalViewSymptom : AnalyticsScreenModel(
        screenName = "journal_view_symptom"
    )

    object JournalSymptomPainLevelInfo : AnalyticsScreenModel(
        screenName = "journal_symptom_pain_level_info"
    )

    object JournalCreateSymptom : AnalyticsScreenModel(
        screenName = "journal_create_symptom"
    )

    object JournalViewPhoto : AnalyticsScreenModel(
        screenName = "journal_view_photo"
    )

    object JournalPhotoBodyMap : AnalyticsScreenModel(
        screenName = "journal_photo_body_map"
    )

    object JournalCreatePhoto : AnalyticsScreenModel(
        screenName = "journal_create_photo"
    )

    /**
     * Although named as journal reminders, this and the following four objects report under the
     * "notifications_opt_in_flow_" prefix; the two declined variants differ only by the "_now" or
     * "_previously" ending.
     */
    object JournalReminderPermissionDeclined : AnalyticsScreenModel(
        screenName = "notifications_opt_in_flow_declined_permissions_now"
    )

    object JournalReminderPermissionPreviouslyDeclined : AnalyticsScreenModel(
        screenName = "notifications_opt_in_flow_declined_permissions_previously"
    )

    object JournalReminderFlowBenefits : AnalyticsScreenModel(
        screenName = "notifications_opt_in_flow_benefits"
    )

    object JournalReminderFlowPrePermissions : AnalyticsScreenModel(
        screenName = "notifications_opt_in_flow_pre_permissions"
    )

    /**
     * The "all_set" name marks the final step of the opt-in flow that begins with the benefits and
     * pre-permissions screens.
     */
    object JournalReminderFlowAllSet : AnalyticsScreenModel(
        screenName = "notifications_opt_in_flow_all_set"
    )

}

/*
 * Lists every navigation destination as a singleton whose `name` is its route string, along with
 * the analytics screen to log and whether the bottom bar is shown. Detail routes use a `{id}`
 * placeholder, and the matching "create" routes fill that slot with a literal 0. The top-level
 * constants give the path prefixes, the argument key and a selection key so callers can build
 * concrete routes such as "article/42". `getPapayaRouteByName` turns a route string back into its
 * object by exact comparison with these names. Because of that, a new destination needs both a new
 * object here and a new branch in that function.
 */
package com.elmezo.papaya.data.model

import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel

/**
 * `screenName` stays null for Splash, Intro, Onboarding, AnalyticsLogs and JournalReminderFlow, so
 * these have no analytics screen attached.
 */
sealed class PapayaRoute(
    val name: String,
    val screenName: AnalyticsScreenModel? = null,
    val showBottomBar: Boolean = false
) {
    object Splash : PapayaRoute("splash")
    object Intro : PapayaRoute("intro")
    object Onboarding : PapayaRoute("onboarding")
    //bottom nav pages
    object Reports : PapayaRoute("reports", screenName = AnalyticsScreenModel.ReportsTabScreen, showBottomBar = true)
    /**
     * Only the five tab routes (Reports, News, Resources, Journal and Surveys) set
     * `showBottomBar`; every other route keeps the false default.
     */
    object News : PapayaRoute("news", screenName = AnalyticsScreenModel.NewsTabScreen, showBottomBar = true)
    object Resources : PapayaRoute("resources", screenName = AnalyticsScreenModel.ResourcesTabScreen, showBottomBar = true)
    object Journal : PapayaRoute("journal", screenName = AnalyticsScreenModel.JournalTabScreen, showBottomBar = true)
    object Surveys : PapayaRoute("surveys", screenName = AnalyticsScreenModel.SurveysTabScreen, showBottomBar = true)
    object Profile : PapayaRoute("profile", screenName = AnalyticsScreenModel.ProfileScreen)
    object Settings : PapayaRoute("settings", screenName = AnalyticsScreenModel.SettingsScreen)
    object MedicalInformationBodyMap : PapayaRoute("medicalInformationBodyMap", screenName = AnalyticsScreenModel.OnBoardingBodyMapScreen)
    object EditProfile : PapayaRoute("editProfile", screenName = AnalyticsScreenModel.EditProfileScreen)
    object MultiSelection : PapayaRoute("multiSelection", screenName = AnalyticsScreenModel.OnBoardingTreatmentsPickerScreen)
    object SelectionWithSearch : PapayaRoute("selectionWithSearch", screenName = AnalyticsScreenModel.JournalOtherTreatmentsPicker)
    /**
     * The part in braces is a named argument slot whose key matches `ARG_ID`; the concrete route
     * is built as `ROUTE_ARTICLE` + "/" + id.
     */
    object ArticleDetails : PapayaRoute("article/{id}", screenName = AnalyticsScreenModel.NewsDetailsArticleScreen)
    object TrialDetails : PapayaRoute("trial/{id}", screenName = AnalyticsScreenModel.NewsDetailsTrialScreen)
    object NewReport : PapayaRoute("newReport", screenName = AnalyticsScreenModel.CreateReportScreen)
    object ReportDetails : PapayaRoute("reportDetails/{id}", screenName = AnalyticsScreenModel.ReportDetailsScreen)
    /**
     * These two routes pass their data as an optional query parameter after "?" rather than as a
     * path segment.
     */
    object ReportPhotosDetails : PapayaRoute("reportPhotosDetails?photos={photos}", screenName = AnalyticsScreenModel.ReportDetailsPhotosScreen)
    object ReportPhotosBodyMap : PapayaRoute("reportPhotosBodyMap?bodyMap={bodyMap}", screenName = AnalyticsScreenModel.ReportDetailsBodyMapScreen)
    object PhotoDetailsBodyMap : PapayaRoute("photoDetailsBodyMap", screenName = AnalyticsScreenModel.JournalPhotoBodyMap)
    object JournalPhotosDetails : PapayaRoute("journalPhotos/{id}", screenName = AnalyticsScreenModel.JournalViewPhoto)
    /**
     * This name is a literal "journalPhotos/0", distinct from the "{id}" pattern, so the lookup
     * below resolves it to the create route rather than the details route.
     */
    object NewJournalPhotos : PapayaRoute("journalPhotos/0", screenName = AnalyticsScreenModel.JournalCreatePhoto)
    object TreatmentDetails : PapayaRoute("treatment/{id}", screenName = AnalyticsScreenModel.JournalViewTreatment)
    object NewTreatment :  PapayaRoute("treatment/0",  screenName = AnalyticsScreenModel.JournalCreateTreatment)
    object SymptomDetails : PapayaRoute("symptom/{id}", screenName = AnalyticsScreenModel.JournalViewSymptom)
    object NewSymptom : PapayaRoute("symptom/0", screenName = AnalyticsScreenModel.JournalCreateSymptom)
    object TriggerDetails : PapayaRoute("trigger/{id}", screenName = AnalyticsScreenModel.JournalViewTrigger)
    object NewTrigger : PapayaRoute("trigger/0", screenName = AnalyticsScreenModel.JournalCreateTrigger)
    object SurveyDetails : PapayaRoute("surveyDetails/{id}", screenName = AnalyticsScreenModel.SurveyDetailsScreen)
    /**
     * No analytics screen and no bottom bar.
     */
    object AnalyticsLogs : PapayaRoute("analyticsLogs")
    object JournalReminderFlow : PapayaRoute("journalReminderFlow")

}

/**
 * Each ROUTE_ constant equals the text before "/" in the matching detail route name, so prefix and
 * route must be changed together.
 */
const val ROUTE_ARTICLE = "article"

const val ROUTE_TRIAL = "trial"

const val ROUTE_SYMPTOM = "symptom"

const val ROUTE_TRIGGER = "trigger"

const val ROUTE_TREATMENT = "treatment"

const val ROUTE_JOURNAL_PHOTOS = "journalPhotos"

const val ROUTE_SURVEY_DETAILS = "surveyDetails"

const val ROUTE_REPORT_DETAILS = "reportDetails"

/**
 * Must equal the placeholder text inside the braces of the detail routes.
 */
const val ARG_ID = "id"

/**
 * Key used to hand selected options between screens; it is not part of any route string.
 */
const val KEY_SELECTED_OPTIONS = "selected_options"

/**
 * Resolves a route string to its object by exact equality with each route's `name`. A filled-in
 * route such as "article/42" matches nothing and throws, while the pattern "article/{id}" returns
 * ArticleDetails. The names are unique, so at most one branch can match.
 */
fun String.getPapayaRouteByName(): PapayaRoute =
    when (this) {
        PapayaRoute.Splash.name -> PapayaRoute.Splash

        PapayaRoute.Intro.name -> PapayaRoute.Intro

        PapayaRoute.Onboarding.name -> PapayaRoute.Onboarding

        PapayaRoute.PhotoDetailsBodyMap.name -> PapayaRoute.PhotoDetailsBodyMap

        PapayaRoute.MedicalInformationBodyMap.name -> PapayaRoute.MedicalInformationBodyMap

        PapayaRoute.Journal.name -> PapayaRoute.Journal

        PapayaRoute.JournalReminderFlow.name -> PapayaRoute.JournalReminderFlow

        PapayaRoute.Reports.name -> PapayaRoute.Reports

        PapayaRoute.Resources.name -> PapayaRoute.Resources

        PapayaRoute.News.name -> PapayaRoute.News

        PapayaRoute.ArticleDetails.name -> PapayaRoute.ArticleDetails

        PapayaRoute.TrialDetails.name -> PapayaRoute.TrialDetails

        PapayaRoute.Surveys.name -> PapayaRoute.Surveys

        PapayaRoute.SurveyDetails.name -> PapayaRoute.SurveyDetails

        PapayaRoute.NewSymptom.name -> PapayaRoute.NewSymptom

        PapayaRoute.SymptomDetails.name -> PapayaRoute.SymptomDetails

        PapayaRoute.NewTrigger.name -> PapayaRoute.NewTrigger

        PapayaRoute.TriggerDetails.name -> PapayaRoute.TriggerDetails

        PapayaRoute.NewTreatment.name -> PapayaRoute.NewTreatment

        PapayaRoute.TreatmentDetails.name -> PapayaRoute.TreatmentDetails

        PapayaRoute.NewJournalPhotos.name -> PapayaRoute.NewJournalPhotos

        PapayaRoute.JournalPhotosDetails.name -> PapayaRoute.JournalPhotosDetails

        PapayaRoute.Profile.name -> PapayaRoute.Profile

        PapayaRoute.EditProfile.name -> PapayaRoute.EditProfile

        PapayaRoute.NewReport.name -> PapayaRoute.NewReport

        PapayaRoute.ReportDetails.name -> PapayaRoute.ReportDetails

        PapayaRoute.ReportPhotosBodyMap.name -> PapayaRoute.ReportPhotosBodyMap

        PapayaRoute.ReportPhotosDetails.name -> PapayaRoute.ReportPhotosDetails

        PapayaRoute.Settings.name -> PapayaRoute.Settings

        PapayaRoute.MultiSelection.name -> PapayaRoute.MultiSelection

        PapayaRoute.SelectionWithSearch.name -> PapayaRoute.SelectionWithSearch

        // All 32 route objects have a branch above; any string not among them reaches the throwing
        // `else`.
        PapayaRoute.AnalyticsLogs.name -> PapayaRoute.AnalyticsLogs

        else -> throw IllegalArgumentException("Define the Route by the name of the Route")
    }

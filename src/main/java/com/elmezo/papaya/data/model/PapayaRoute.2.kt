package com.elmezo.papaya.data.model

const val ROUTE_ARTICLE = "article"

const val ROUTE_TRIAL = "trial"

const val ROUTE_SYMPTOM = "symptom"

const val ROUTE_TRIGGER = "trigger"

const val ROUTE_TREATMENT = "treatment"

const val ROUTE_JOURNAL_PHOTOS = "journalPhotos"

const val ROUTE_SURVEY_DETAILS = "surveyDetails"

const val ROUTE_REPORT_DETAILS = "reportDetails"

/**
 * Key for the id argument. The same key must be used wherever the argument is written and read.
 */
const val ARG_ID = "id"

const val KEY_SELECTED_OPTIONS = "selected_options"

/**
 * Inverse of PapayaRoute.name: the string must equal a route's name exactly, case included. Any
 * other string, including one from a newly added route, throws IllegalArgumentException, so each
 * new route needs its own branch here.
 */
fun String.getPapayaRouteByName(): PapayaRoute =
    when (this) {
        // Branches are tested in order, so if two routes shared a name, the first matching branch
        // would win.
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

        PapayaRoute.AnalyticsLogs.name -> PapayaRoute.AnalyticsLogs

        else -> throw IllegalArgumentException("Define the Route by the name of the Route")
    }

/*
 * Registers every screen of the app as a Compose navigation destination, each keyed by the name of
 * a PapayaRoute entry. PapayaNavGraphBuilder is itself a (NavGraphBuilder) -> Unit, so an instance
 * can be passed wherever a graph-building function is expected, and invoke fills the graph. The
 * constructor values are shared across screens. navController goes to every screen, and the two
 * mask paths go to the three body-map screens. dirtyFlags goes to those body maps and to the five
 * list screens, which also get bottomPadding.
 */
package com.elmezo.papaya.ui.main

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.ui.multi_selection.multiSelectionContent
import com.elmezo.papaya.ui.news.details.articleDetailsContent
import com.elmezo.papaya.ui.news.details.articleIdArgument
import com.elmezo.papaya.ui.news.details.trialDetailsContent
import com.elmezo.papaya.ui.news.details.trialIdArgument
import com.elmezo.papaya.ui.news.newsContent
import com.elmezo.papaya.ui.resources.resourcesContent
import com.elmezo.papaya.ui.selection_with_search.selectionWithSearchContent
import com.elmezo.papaya.ui.surveys.details.surveyDetailsContent
import com.elmezo.papaya.ui.surveys.details.surveyIdArgument
import com.elmezo.papaya.ui.surveys.surveysContent
import com.elmezo.papaya.ui.journal.*
import com.elmezo.papaya.ui.reports.*
import com.elmezo.papaya.ui.splash.splashContent
import com.elmezo.papaya.ui.intro.introContent
import com.elmezo.papaya.ui.onboarding.medicalInformationBodyMapContent
import com.elmezo.papaya.ui.onboarding.onboardingContent
import com.elmezo.papaya.ui.profile.editProfileContent
import com.elmezo.papaya.ui.profile.profileContent
import com.elmezo.papaya.ui.settings.analyticsLogsContent
import com.elmezo.papaya.ui.settings.settingsContent

/**
 * A builder class to add all destinations to the navigation component.
 */
internal class PapayaNavGraphBuilder(
    private val navController: NavHostController,
    private val frontMaskPath: String,
    private val backMaskPath: String,
    private val dirtyFlags: Int,
    private val bottomPadding: Float
) : (NavGraphBuilder) -> Unit {

    /**
     * Each content factory is called once here, while the graph is built, and the lambda it
     * returns is what navigation later shows. The arguments a factory receives are therefore fixed
     * at that moment, and because the fields are private vals, different mask paths, flags or
     * padding need a new builder instance.
     */
    override fun invoke(navGraph: NavGraphBuilder) {
        // Route strings are PapayaRoute.X.name values, so any navigation to a screen must use
        // exactly that string.
        navGraph.composable(route = PapayaRoute.Splash.name, content = splashContent(navController))
        navGraph.composable(route = PapayaRoute.Intro.name, content = introContent(navController))
        navGraph.composable(
            route = PapayaRoute.Onboarding.name,
            content = onboardingContent(navController)
        )
        // The photo-details body map takes navController first, then the front mask, the back mask
        // and dirtyFlags.
        navGraph.composable(
            route = PapayaRoute.PhotoDetailsBodyMap.name,
            content = photoDetailsBodyMapContent(
                navController,
                frontMaskPath,
                backMaskPath,
                dirtyFlags
            )
        )
        // Same arguments in the same order as the photo-details body map, so both screens draw
        // from the same pair of mask paths.
        navGraph.composable(
            route = PapayaRoute.MedicalInformationBodyMap.name,
            content = medicalInformationBodyMapContent(
                navController,
                frontMaskPath,
                backMaskPath,
                dirtyFlags
            )
        )
        // Journal is one of five screens, with Reports, News, Resources and Surveys, that receive
        // bottomPadding and dirtyFlags.
        navGraph.composable(
            route = PapayaRoute.Journal.name,
            content = journalContent(
                navController,
                bottomPadding,
                dirtyFlags
            )
        )
        navGraph.composable(
            route = PapayaRoute.JournalReminderFlow.name,
            content = journalReminderFlowContent(navController)
        )
        navGraph.composable(
            route = PapayaRoute.NewSymptom.name,
            content = newSymptomContent(navController)
        )
        // Detail destinations declare one argument under the key "id", typed by a NavType from the
        // screen's package. The key string is repeated in each detail route, so renaming it means
        // changing every one of them.
        navGraph.composable(
            route = PapayaRoute.SymptomDetails.name,
            arguments = listOf(navArgument("id") { type = symptomIdArgument }),
            content = symptomDetailsContent(navController)
        )
        navGraph.composable(
            route = PapayaRoute.NewTrigger.name,
            content = newTriggerContent(navController)
        )
        // Same "id" argument pattern as symptom details, typed by triggerIdArgument.
        navGraph.composable(
            route = PapayaRoute.TriggerDetails.name,
            arguments = listOf(navArgument("id") { type = triggerIdArgument }),
            content = triggerDetailsContent(navController)
        )
        navGraph.composable(
            route = PapayaRoute.NewTreatment.name,
            content = newTreatmentContent(navController)
        )
        // Same "id" argument pattern, typed by treatmentIdArgument.
        navGraph.composable(
            route = PapayaRoute.TreatmentDetails.name,
            arguments = listOf(navArgument("id") { type = treatmentIdArgument }),
            content = treatmentDetailsContent(navController)
        )
        navGraph.composable(
            route = PapayaRoute.NewJournalPhotos.name,
            content = newJournalPhotosContent(navController)
        )
        // Same "id" argument pattern, typed by journalPhotosIdArgument.
        navGraph.composable(
            route = PapayaRoute.JournalPhotosDetails.name,
            arguments = listOf(navArgument("id") { type = journalPhotosIdArgument }),
            content = journalPhotosDetailsContent(navController)
        )
        // Reports gets bottomPadding and dirtyFlags in the same order as Journal.
        navGraph.composable(
            route = PapayaRoute.Reports.name,
            content = reportsContent(navController, bottomPadding, dirtyFlags)
        )
        navGraph.composable(route = PapayaRoute.NewReport.name, content = newReportContent(navController))
        // Report details declares the "id" argument typed by reportIdArgument.
        navGraph.composable(
            route = PapayaRoute.ReportDetails.name,
            arguments = listOf(navArgument("id") { type = reportIdArgument }),
            content = reportDetailsContent(navController)
        )
        // Unlike the other two body-map screens, this factory takes the mask paths before
        // navController. Both paths are Strings, so exchanging frontMaskPath and backMaskPath
        // would still compile and hand each mask to the wrong side.
        navGraph.composable(
            route = PapayaRoute.ReportPhotosBodyMap.name,
            content = reportPhotosBodyMapContent(
                frontMaskPath,
                backMaskPath,
                navController,
                dirtyFlags
            )
        )
        // Report photo details declares no navigation arguments, unlike the other detail routes.
        navGraph.composable(
            route = PapayaRoute.ReportPhotosDetails.name,
            content = reportPhotosDetailsContent(navController)
        )
        // News receives bottomPadding and dirtyFlags, like the other list screens.
        navGraph.composable(
            route = PapayaRoute.News.name,
            content = newsContent(navController, bottomPadding, dirtyFlags)
        )
        // Article details reads its "id" argument typed by articleIdArgument.
        navGraph.composable(
            route = PapayaRoute.ArticleDetails.name,
            arguments = listOf(navArgument("id") { type = articleIdArgument }),
            content = articleDetailsContent(navController)
        )
        // Trial details shares the "id" key with article details but uses its own type,
        // trialIdArgument.
        navGraph.composable(
            route = PapayaRoute.TrialDetails.name,
            arguments = listOf(navArgument("id") { type = trialIdArgument }),
            content = trialDetailsContent(navController)
        )
        navGraph.composable(
            route = PapayaRoute.Resources.name,
            content = resourcesContent(navController, bottomPadding, dirtyFlags)
        )
        // Surveys receives bottomPadding and dirtyFlags, like the other list screens.
        navGraph.composable(
            route = PapayaRoute.Surveys.name,
            content = surveysContent(navController, bottomPadding, dirtyFlags)
        )
        // Survey details declares "id" typed by surveyIdArgument.
        navGraph.composable(
            route = PapayaRoute.SurveyDetails.name,
            arguments = listOf(navArgument("id") { type = surveyIdArgument }),
            content = surveyDetailsContent(navController)
        )
        // Profile, edit profile, settings and the selection screens take only navController.
        navGraph.composable(
            route = PapayaRoute.Profile.name,
            content = profileContent(navController)
        )
        navGraph.composable(
            route = PapayaRoute.EditProfile.name,
            content = editProfileContent(navController)
        )
        navGraph.composable(
            route = PapayaRoute.Settings.name,
            content = settingsContent(navController)
        )
        navGraph.composable(
            route = PapayaRoute.MultiSelection.name,
            content = multiSelectionContent(navController)
        )
        navGraph.composable(
            route = PapayaRoute.SelectionWithSearch.name,
            content = selectionWithSearchContent(navController)
        )
        // The analytics logs screen is registered last and, like settings, needs only
        // navController.
        navGraph.composable(
            route = PapayaRoute.AnalyticsLogs.name,
            content = analyticsLogsContent(navController)
        )
    }
}

package com.elmezo.papaya.main

import android.Manifest
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.elmezo.papaya.AppTest
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.UserSettingsInfoModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import com.elmezo.papaya.ui.settings.analytics.AnalyticsLogsScreen
import com.elmezo.papaya.ui.settings.analytics.AnalyticsLogsViewModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadow.api.Shadow

/** The app started from MainActivity as the host starts it: splash, intro or journal, the shell. */
class MainActivityTest : AppTest() {

    private fun tab(id: Int) = hasText(text(id)) and
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    @Test
    fun newInstallGoesFromSplashToIntroWithoutTabs() {
        launch()
        waitUntil { count(text(R.string.intro_welcome_patient_support_app)) == 1 }
        // The body-map masks are copied to the files folder.
        assertTrue(File(app.filesDir, "front_mask.pgm").length() > 0)
        assertTrue(File(app.filesDir, "back_mask.pgm").length() > 0)
        compose.onAllNodes(tab(R.string.tab_name_journal)).assertCountEquals(0)
        // Nothing asks for the notifications permission at launch.
        scenario.onActivity { assertEquals(null, shadowOf(it).lastRequestedPermission) }
    }

    @Test
    fun savedProfileGoesToJournalSyncsAndSwitchesTabs() {
        launchOnJournal()
        waitUntil { server.profiles.isNotEmpty() }

        val tabs = listOf(
            R.string.tab_name_reports, R.string.tab_name_news, R.string.tab_name_resources,
            R.string.tab_name_surveys, R.string.tab_name_journal
        )
        tabs.forEach { tab ->
            compose.onNode(tab(tab)).performClick()
            // The tab's screen shows its toolbar title beside the tab label.
            waitUntil { count(text(tab)) == 2 }
        }
        // Tabs replace each other, so back leaves the app from the journal.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    /** Each screen shown is logged; the log screen (which no screen links to) lists them. */
    @Test
    fun screenViewsAreListedOnTheAnalyticsLogScreen() {
        launchOnJournal()
        compose.onNode(tab(R.string.tab_name_reports)).performClick()
        waitUntil { count(text(R.string.tab_name_reports)) == 2 }
        scenario.onActivity { activity ->
            val viewModel = ViewModelProvider(activity)[AnalyticsLogsViewModel::class.java]
            activity.setContent { AnalyticsLogsScreen(viewModel, rememberNavController()) }
        }
        waitUntil { count("screen view main_tab_journal") == 1 && count("screen view main_tab_reports") == 1 }
    }

    @Test
    fun optionsOverlayOpensAnEntryWhoseSaveShowsTheSnackbarAndTheReminderFlow() {
        launchOnJournal()
        // The journal's options button is its only button without a description.
        val menuButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        val symptoms = text(R.string.journal_new_entry_option_symptoms).uppercase()

        compose.onNode(menuButton).performClick()
        waitUntil { count(symptoms) == 1 }
        // The overlay's close button lies over the options button.
        compose.onAllNodes(menuButton).onLast().performClick()
        waitUntil { count(symptoms) == 0 }

        compose.onNode(menuButton).performClick()
        waitUntil { count(symptoms) == 1 }
        compose.onNodeWithText(symptoms).performClick()
        // The new symptom entry opens, without the overlay and without the tabs.
        waitUntil { count(symptoms) == 0 && count(text(R.string.tab_name_reports)) == 0 }

        // Saved, it returns to the journal, whose snackbar tells of the new entry.
        compose.onNodeWithText(text(R.string.save)).performClick()
        waitUntil { count(text(R.string.snackbar_title_journal_entry_created)) == 1 }
        compose.onNodeWithText(text(R.string.snackbar_message_journal_entry_created)).assertExists()

        // The closed entry brings up the reminder flow; its "turn on" asks OneSignal for the
        // notifications permission (granted here, as the user would) and the flow goes on.
        val arrows = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        waitUntil { count(text(R.string.journal_reminder_benefits_title)) == 1 }
        compose.onAllNodes(arrows).onFirst().performClick()
        waitUntil { count(text(R.string.journal_reminder_pre_permissions_enable_notifications)) == 1 }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The next page's confetti animates without end: frames are stepped by hand from here.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText(text(R.string.journal_reminder_pre_permissions_enable_notifications)).performClick()
        waitUntil {
            compose.mainClock.advanceTimeByFrame()
            count(text(R.string.journal_reminder_all_set_title)) == 1
        }
        // The checkmark (after the back arrow) ends the flow.
        compose.onAllNodes(arrows)[1].performClick()
        waitUntil {
            compose.mainClock.advanceTimeByFrame()
            count(text(R.string.journal_reminder_all_set_title)) == 0
        }
    }

    @Test
    fun biometricPromptOnLaunchClosesTheAppWhenCancelled() {
        saveProfile(UserSettingsInfoModel(biometricAuthEnabled = true))
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        launch()
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }

        ShadowBiometricPrompt.authenticateCurrentSessionWithError(
            BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancel"
        )
        compose.waitForIdle()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}

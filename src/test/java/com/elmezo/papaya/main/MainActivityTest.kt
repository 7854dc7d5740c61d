package com.elmezo.papaya.main

import android.app.Application
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elmezo.papaya.R
import com.elmezo.papaya.data.database.PapayaDatabase
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.model.UserAccountInfoModel
import com.elmezo.papaya.data.model.UserSettingsInfoModel
import com.elmezo.papaya.server.ApiServerStandIn
import com.elmezo.papaya.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadow.api.Shadow

/** The app started from MainActivity as the host starts it: splash, intro or journal, the shell. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    // Effects resume on the test's main thread, as they resume on the main thread in the app;
    // the default unconfined test dispatcher would resume them on the repositories' threads.
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ApiServerStandIn()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun startServer() {
        server.start()
    }

    /** The database is a process-wide singleton: close it so the next test starts empty. */
    @After
    fun stop() {
        if (::scenario.isInitialized) scenario.close()
        server.shutdown()
        PapayaDatabase.getDatabase(app).close()
        PapayaDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun saveProfile(settings: UserSettingsInfoModel = UserSettingsInfoModel()) = runBlocking {
        PapayaDatabase.getDatabase(app).profileDao().insert(
            ProfileModel(userAccountInfo = UserAccountInfoModel(firstName = "Ada"), userSettingsInfo = settings)
        )
    }

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    private fun text(id: Int) = app.getString(id)

    private fun tab(id: Int) = hasText(text(id)) and
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000, condition)

    private fun launchOnJournal() {
        launch()
        waitUntil { count(text(R.string.journal_empty_entries_title)) == 1 }
    }

    @Test
    fun newInstallGoesFromSplashToIntroWithoutTabs() {
        launch()
        waitUntil { count(text(R.string.intro_welcome_patient_support_app)) == 1 }
        compose.onAllNodes(tab(R.string.tab_name_journal)).assertCountEquals(0)
        // Nothing asks for the notifications permission at launch.
        scenario.onActivity { assertEquals(null, shadowOf(it).lastRequestedPermission) }
    }

    @Test
    fun savedProfileGoesToJournalSyncsAndSwitchesTabs() {
        saveProfile()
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

    @Test
    fun journalOptionsOverlayOpensClosesAndOpensAnOption() {
        saveProfile()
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
    }

    @Test
    fun biometricPromptOnLaunchClosesTheAppWhenCancelled() {
        saveProfile(UserSettingsInfoModel(biometricAuthEnabled = true))
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        launchOnJournal()
        waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }

        ShadowBiometricPrompt.authenticateCurrentSessionWithError(
            BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancel"
        )
        compose.waitForIdle()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}

package com.elmezo.papaya.main

import android.app.Application
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elmezo.papaya.R
import com.elmezo.papaya.data.database.PapayaDatabase
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.model.UserAccountInfoModel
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

/** The app started from MainActivity as the host starts it: splash, intro or journal, the tabs. */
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

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    private fun text(id: Int) = app.getString(id)

    private fun tab(id: Int) = hasText(text(id)) and
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun newInstallGoesFromSplashToIntroWithoutTabs() {
        launch()
        waitForText(text(R.string.intro_welcome_patient_support_app))
        compose.onAllNodes(tab(R.string.tab_name_journal)).assertCountEquals(0)
        // Nothing asks for the notifications permission at launch.
        scenario.onActivity { assertEquals(null, shadowOf(it).lastRequestedPermission) }
    }

    @Test
    fun savedProfileGoesToJournalSyncsAndSwitchesTabs() {
        runBlocking {
            PapayaDatabase.getDatabase(app).profileDao()
                .insert(ProfileModel(userAccountInfo = UserAccountInfoModel(firstName = "Ada")))
        }
        launch()
        waitForText(text(R.string.journal_empty_entries_title))
        compose.waitUntil(10_000) { server.profiles.isNotEmpty() }

        val tabs = listOf(
            R.string.tab_name_reports, R.string.tab_name_news, R.string.tab_name_resources,
            R.string.tab_name_surveys, R.string.tab_name_journal
        )
        tabs.forEach { tab ->
            compose.onNode(tab(tab)).performClick()
            // The tab's screen shows its toolbar title beside the tab label.
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText(text(tab)).fetchSemanticsNodes().size == 2
            }
        }
        // Tabs replace each other, so back leaves the app from the journal.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}

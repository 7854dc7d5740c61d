package com.elmezo.papaya

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elmezo.papaya.data.database.PapayaDatabase
import com.elmezo.papaya.data.database.StaticContentDatabase
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.model.UserAccountInfoModel
import com.elmezo.papaya.data.model.UserSettingsInfoModel
import com.elmezo.papaya.server.ApiServerStandIn
import com.elmezo.papaya.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app as the host starts it: the API stand-in running, then MainActivity with the app's own
 * Hilt wiring and databases. Each test starts with empty databases.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    // Effects resume on the test's main thread, as they resume on the main thread in the app.
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    protected val app = ApplicationProvider.getApplicationContext<Application>()
    protected val server = ApiServerStandIn()
    protected lateinit var scenario: ActivityScenario<MainActivity>

    protected val database get() = PapayaDatabase.getDatabase(app)

    @Before
    fun startServer() {
        server.start()
    }

    /** The databases are process-wide singletons: forget them so the next test starts empty. */
    @After
    fun stop() {
        if (::scenario.isInitialized) scenario.close()
        server.shutdown()
        resetDatabases()
        // FileProvider keeps each authority's roots, which lie in this test's own folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    protected fun saveProfile(settings: UserSettingsInfoModel = UserSettingsInfoModel()) = runBlocking {
        database.profileDao().insert(
            ProfileModel(userAccountInfo = UserAccountInfoModel(firstName = "Ada"), userSettingsInfo = settings)
        )
    }

    protected fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /** Starts the app with a saved profile and waits for the journal tab. */
    protected fun launchOnJournal() {
        saveProfile()
        launch()
        waitUntil { count(text(R.string.journal_empty_entries_title)) == 1 }
    }

    protected fun text(id: Int): String = app.getString(id)

    protected fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    protected fun click(text: String) = compose.onNodeWithText(text).performClick()

    /** Waits for the custom-entry dialog, types [name] into it and saves it. */
    protected fun enterCustomEntry(name: String) {
        waitUntil { count(text(R.string.dialog_title_custom_entry)) == 1 }
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput(name)
        compose.onNode(hasText(text(R.string.save)) and hasAnyAncestor(isDialog())).performClick()
    }

    /** Waits, running the main thread's pending work, where view models resume after background work. */
    protected fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }
}

/**
 * Forgets the two process-wide databases, so the next test opens new ones, empty, in its own
 * folder. They stay open: a query of the ended test may still be running on them.
 */
internal fun resetDatabases() = listOf(PapayaDatabase::class.java, StaticContentDatabase::class.java).forEach {
    it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

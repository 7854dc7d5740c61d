package com.elmezo.papaya.main

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elmezo.papaya.data.database.PapayaDatabase
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.model.UserAccountInfoModel
import com.elmezo.papaya.server.ApiServerStandIn
import com.elmezo.papaya.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=StartApp).
 * Starts the API stand-in, then the app from MainActivity under Robolectric, and prints the texts of
 * the first screen after the splash. -Dpapaya.seedProfile=true saves a profile first, as a user who
 * finished onboarding has one.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class StartApp {

    // Effects resume on the main thread, as in the app (the default test dispatcher is unconfined).
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Test
    fun start() {
        val server = ApiServerStandIn()
        val url = server.start()
        if (System.getProperty("papaya.seedProfile").toBoolean()) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            runBlocking {
                PapayaDatabase.getDatabase(app).profileDao()
                    .insert(ProfileModel(userAccountInfo = UserAccountInfoModel(firstName = "Ada")))
            }
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            val texts = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)
            // The splash shows no text; the first screen after it does.
            compose.waitUntil(10_000) { compose.onAllNodes(texts).fetchSemanticsNodes().isNotEmpty() }
            compose.waitForIdle()
            println("Papaya started from MainActivity, API stand-in at $url")
            println("First screen:")
            compose.onAllNodes(texts, useUnmergedTree = true).fetchSemanticsNodes()
                .flatMap { it.config[SemanticsProperties.Text] }
                .forEach { println("  ${it.text}") }
        }
        server.shutdown()
    }
}

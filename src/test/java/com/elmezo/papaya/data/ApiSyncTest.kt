package com.elmezo.papaya.data

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.elmezo.papaya.AppTest
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.RemoteItemModel
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.model.UserAccountInfoModel
import com.elmezo.papaya.ui.journal.symptomDetail.SymptomDetailViewModel
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** What the app sends to its API (the stand-in) and how sent items leave the queue. */
class ApiSyncTest : AppTest() {
    // AppTest closes the databases.
    private val data by lazy { DataLayer() }

    private fun account() = runBlocking { database.profileDao().getUser().first()?.userAccountInfo }

    private fun queue() = runBlocking { withContext(Dispatchers.IO) { database.remoteDao().getAll() } }

    /** Waits with the main looper running: the view model resumes there between the repository's steps. */
    private fun withMainLooper(condition: () -> Boolean) = waitUntil {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    @Test
    fun savedProfileAndJournalEntryReachTheServerFromTheRunningApp() {
        // The splash sends the saved profile; the app stores the id the server gives it.
        launchOnJournal()
        waitUntil { account()?.remoteProfileId == "profile-1" }
        assertEquals(true, account()?.upToDateWithRemoteService)

        // An entry saved on its screen is queued, sent, and leaves the queue once the server echoes it.
        lateinit var entry: SymptomDetailViewModel
        scenario.onActivity { entry = ViewModelProvider(it)[SymptomDetailViewModel::class.java] }
        entry.updatePainLevel(3f)
        entry.saveClicked()
        withMainLooper { server.journalEntries.size == 1 && queue().isEmpty() }
        val sent = server.journalEntries.single()
        assertEquals("profile-1", sent.get("profile_id").asString)
        val id = sent.getAsJsonArray("entries").single().asJsonObject.get("client_entry_id").asString

        // An update goes out on its own (PATCH) and leaves the queue on the server's empty answer.
        entry.enteredWithID(id)
        withMainLooper { entry.readCurrentSymptomFlow.value.id == id }
        entry.updatePainLevel(5f)
        entry.saveClicked()
        withMainLooper { server.journalEntries.size == 2 && queue().isEmpty() }
        assertEquals(5f, server.journalEntries.last().get("pain_severity").asFloat)
    }

    @Test
    fun entriesRetriedAfterAServerErrorAreSentOnce() {
        // Six new entries go out in batches of five and one; the server fails the first batch once.
        val ids = (1..6).map { "symptom-$it" }
        runBlocking {
            ids.forEach {
                database.symptomDao().insert(SymptomModel(id = it))
                database.remoteDao().insert(RemoteItemModel.createSymptomItem(it, false))
            }
        }
        server.serverErrors = 1

        // Off the main thread, as the app sends; runTest's clock skips the 10 to 60 s wait before the retry.
        val api = data.api
        val profile = ProfileModel(userAccountInfo = UserAccountInfoModel(remoteProfileId = "p1"))
        Executors.newSingleThreadExecutor().submit(Callable { runTest { api.sendPendingEntriesToServer(profile) } }).get()

        val sent = server.journalEntries.flatMap { body ->
            body.getAsJsonArray("entries").map { it.asJsonObject.get("client_entry_id").asString }
        }
        assertEquals(ids, sent.sorted())
        assertEquals(emptyList<RemoteItemModel>(), queue())
    }

    @Test
    fun changedProfileIsSentAgainAndMarkedUpToDate() {
        runBlocking {
            database.profileDao().insert(
                ProfileModel(userAccountInfo = UserAccountInfoModel(remoteProfileId = "p9", upToDateWithRemoteService = false))
            )
        }

        data.api.performRemoteRequests()

        await { account()?.takeIf { it.upToDateWithRemoteService } }
        assertEquals("p9", server.profiles.single().get("profile_id").asString)
    }

    @Test
    fun submittedSurveyIsSentAndLeavesTheQueue() {
        runBlocking {
            database.profileDao().insert(
                ProfileModel(userAccountInfo = UserAccountInfoModel(remoteProfileId = "p1", upToDateWithRemoteService = true))
            )
        }
        val survey = data.localSurveys.existingSurveys.first()
        val question = survey.questions.first { it.isSingleChoice() }
        val answered = survey.copy(questions = listOf(
            question.copy(answers = question.answers.mapIndexed { i, a -> a.copy(isSelected = i == 1) })
        ))
        data.surveys.submitSurvey(answered, survey.questions)
        await { queue().firstOrNull() }

        data.api.sendRequestToServerAfterSavingToDatabase()

        await { queue().takeIf { it.isEmpty() } }
        val sent = server.surveyEntries.single().getAsJsonArray("entries").single().asJsonObject
        assertEquals(survey.surveyId, sent.get("survey_id").asString)
        val response = sent.getAsJsonArray("responses").single().asJsonObject
        assertEquals(question.answers[1].title, response.get("answer").asString)
    }
}

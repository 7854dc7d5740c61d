package com.elmezo.papaya.data

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.elmezo.papaya.AppTest
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.model.UserAccountInfoModel
import com.elmezo.papaya.ui.journal.symptomDetail.SymptomDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

package com.elmezo.papaya.data

import android.app.Application
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.model.UserAccountInfoModel
import com.elmezo.papaya.server.ApiServerStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The manifest names .ElmezoHealthApp, which joins the build only once every ViewModel compiles.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiSyncTest {
    private val server = ApiServerStandIn()
    private lateinit var data: DataLayer

    @Before
    fun setUp() {
        server.start()
        data = DataLayer()
    }

    @After
    fun tearDown() {
        data.close()
        server.shutdown()
    }

    private fun saveProfile(account: UserAccountInfoModel) = runBlocking {
        data.profileDao.insert(ProfileModel(userAccountInfo = account))
    }

    private fun storedAccount() = runBlocking { data.profileDao.getUser().first()!!.userAccountInfo!! }

    private fun queueIsEmpty() = await { withContext(Dispatchers.IO) { data.remoteDao.getAll().takeIf { it.isEmpty() } } }

    @Test
    fun profileIsCreatedOnTheServerWhichGivesTheIdTheAppStores() {
        saveProfile(UserAccountInfoModel(firstName = "Sam", gender = "Other"))

        data.api.performRemoteRequests()

        val account = await { storedAccount().takeIf { it.remoteProfileId != null } }
        assertEquals("Other", server.profiles.single().get("gender").asString)
        assertEquals(true, account.upToDateWithRemoteService)
        assertEquals("profile-1", account.remoteProfileId)
    }

    @Test
    fun changedProfileIsSentAgainAndMarkedUpToDate() {
        saveProfile(UserAccountInfoModel(remoteProfileId = "p9", upToDateWithRemoteService = false))

        data.api.performRemoteRequests()

        await { storedAccount().takeIf { it.upToDateWithRemoteService } }
        assertEquals(1, server.profiles.size)
    }

    @Test
    fun queuedEntryLeavesTheQueueOnceTheServerEchoesIt() {
        saveProfile(UserAccountInfoModel(remoteProfileId = "p1", upToDateWithRemoteService = true))
        data.journal.addNewSymptom(SymptomModel(id = "s1", painLevel = 3f))
        await { withContext(Dispatchers.IO) { data.remoteDao.getAll().firstOrNull() } }

        data.api.sendRequestToServerAfterSavingToDatabase()

        queueIsEmpty()
        val body = server.journalEntries.single()
        assertEquals("p1", body.get("profile_id").asString)
        assertEquals("s1", body.getAsJsonArray("entries").single().asJsonObject.get("client_entry_id").asString)

        // An update goes out on its own (PATCH) and leaves the queue on the server's empty answer.
        data.journal.updateSymptom(SymptomModel(id = "s1", painLevel = 5f))
        await { withContext(Dispatchers.IO) { data.remoteDao.getAll().firstOrNull() } }
        data.api.sendRequestToServerAfterSavingToDatabase()

        queueIsEmpty()
        assertEquals(5f, server.journalEntries.last().get("pain_severity").asFloat)
    }

    @Test
    fun submittedSurveyIsSentAndLeavesTheQueue() {
        saveProfile(UserAccountInfoModel(remoteProfileId = "p1", upToDateWithRemoteService = true))
        val survey = data.localSurveys.existingSurveys.first()
        val question = survey.questions.first { it.isSingleChoice() }
        val answered = survey.copy(questions = listOf(
            question.copy(answers = question.answers.mapIndexed { i, a -> a.copy(isSelected = i == 1) })
        ))
        data.surveys.submitSurvey(answered, survey.questions)
        await { withContext(Dispatchers.IO) { data.remoteDao.getAll().firstOrNull() } }

        data.api.sendRequestToServerAfterSavingToDatabase()

        queueIsEmpty()
        val sent = server.surveyEntries.single().getAsJsonArray("entries").single().asJsonObject
        assertEquals(survey.surveyId, sent.get("survey_id").asString)
        val response = sent.getAsJsonArray("responses").single().asJsonObject
        assertEquals(question.answers[1].title, response.get("answer").asString)
    }
}

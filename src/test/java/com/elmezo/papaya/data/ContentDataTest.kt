package com.elmezo.papaya.data

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The manifest names .ElmezoHealthApp, which joins the build only once every ViewModel compiles.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentDataTest {
    private val data = DataLayer()

    @After
    fun tearDown() = data.close()

    @Test
    fun newsAndResourcesAreReadFromTheContentDatabase() = runBlocking {
        val articles = data.news.getAllArticles()
        assertTrue(articles.isNotEmpty())
        assertEquals(articles.first().title, data.news.getArticle(articles.first().id).title)
        assertTrue(data.news.getAllMeetings().isNotEmpty())
        val trial = data.news.getAllTrials().first()
        assertEquals(trial.eligibilityPoints, data.news.getTrial(trial.id).eligibilityPoints)
        assertTrue(data.resources.getAllProviders().isNotEmpty())
        assertTrue(data.resources.getAllCommunities().isNotEmpty())
    }

    @Test
    fun surveysAreReadFromTheirAssets() {
        val surveys = data.localSurveys.existingSurveys
        // ReportsRepository reads DLQI scores under this survey id.
        assertTrue(surveys.any { it.surveyId == "1531a449-da5f-49b3-b66b-8f0460332464" })
        assertEquals(2, surveys.size)
        assertTrue(surveys.all { survey -> survey.questions.isNotEmpty() && survey.questions.all { it.question.isNotBlank() } })
    }
}

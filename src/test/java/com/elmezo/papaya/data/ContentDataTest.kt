/*
 * Reads news articles, meetings, trials, providers and communities through the app's own
 * repositories, taken from a fresh DataLayer, and checks that each list is non-empty.
 */
package com.elmezo.papaya.data

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentDataTest {
    private val data = DataLayer()

    @After
    fun tearDown() = data.close()

    @Test
    fun newsAndResourcesAreReadFromTheContentDatabase() = runBlocking {
        val articles = data.news.getAllArticles()
        assertTrue(articles.isNotEmpty())
        // The first listed article is fetched again by its id; equal titles show that the single
        // read matches the list read.
        assertEquals(articles.first().title, data.news.getArticle(articles.first().id).title)
        assertTrue(data.news.getAllMeetings().isNotEmpty())
        val trial = data.news.getAllTrials().first()
        assertEquals(trial.eligibilityPoints, data.news.getTrial(trial.id).eligibilityPoints)
        assertTrue(data.resources.getAllProviders().isNotEmpty())
        assertTrue(data.resources.getAllCommunities().isNotEmpty())
    }
}

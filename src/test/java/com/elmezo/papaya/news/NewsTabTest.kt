/*
 * Checks the news tab from the journal: the new-content dot, the merged list of meetings, trials
 * and articles with the newest first, filtering by type, and opening an article's link. The titles
 * below are the content database's items, and the number in each constant's name orders them, with
 * 3 the newest. shown keeps the titles that are present and sorts them by the top edge of their
 * nodes, so comparing its result with a list checks the order on screen. newsDot reads the main
 * view model's flag from inside onActivity.
 */
package com.elmezo.papaya.news

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.elmezo.papaya.AppTest
import com.elmezo.papaya.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

private const val MEETING_3 = "Wound Care at Home Workshop"
private const val TRIAL_3 = "An injection given every four weeks"
private const val ARTICLE_3 = "Comfortable clothing choices during a flare"
private const val MEETING_2 = "Patient and Clinician Day"
private const val TRIAL_2 = "Tracking flares with a phone diary"
private const val ARTICLE_2 = "Sleep, stress and flares: what patients report"
private const val MEETING_1 = "Living Well Spring Webinar"
private const val TRIAL_1 = "A study of a daily skin cream for mild flares"
private const val ARTICLE_1 = "Keeping a symptom diary helps people plan visits"

/** The news tab over the content database's articles, meetings and trials. */
// A tall screen, so that every card of the list is composed.
@Config(qualifiers = "h3000dp")
class NewsTabTest : AppTest() {

    /** The given titles that are shown, top to bottom. */
    private fun shown(vararg titles: String) = titles.filter { count(it) == 1 }
        .sortedBy { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }

    private fun newsDot(): Boolean {
        var dot = false
        // onActivity runs the block on the main thread and returns after it, so the value is
        // captured by the time it is returned.
        scenario.onActivity { dot = it.mainViewModel.newsNewContentFlow.value }
        return dot
    }

    @Test
    fun newsListsNewestFirstFiltersByTabOpensAnArticleAndClearsTheDot() {
        launchOnJournal()
        // The dot has to be raised first, so its clearing later shows that opening the tab cleared
        // it.
        waitUntil { newsDot() }

        compose.onNode(
            hasText(text(R.string.tab_name_news)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        ).performClick()
        val all = listOf(MEETING_3, TRIAL_3, ARTICLE_3, MEETING_2, TRIAL_2, ARTICLE_2, MEETING_1, TRIAL_1, ARTICLE_1)
        // Waits until every card is composed, then checks their vertical order: meetings, trials
        // and articles interleaved by recency.
        waitUntil { shown(*all.toTypedArray()).size == all.size }
        assertEquals(all, shown(*all.toTypedArray()))
        waitUntil { !newsDot() }

        mapOf(
            R.string.news_screen_item_type_events to listOf(MEETING_3, MEETING_2, MEETING_1),
            R.string.news_screen_item_type_trials to listOf(TRIAL_3, TRIAL_2, TRIAL_1),
            R.string.news_screen_item_type_articles to listOf(ARTICLE_3, ARTICLE_2, ARTICLE_1)
        ).forEach { (tab, titles) ->
            click(text(tab))
            // Compared as sets, because the filter changes only which titles are present; the
            // order was checked on the full list.
            waitUntil { shown(*all.toTypedArray()).toSet() == titles.toSet() }
        }

        click(ARTICLE_2)
        // The details screen shows its button before the article is read; wait for the article.
        waitUntil { count(text(R.string.learn_more)) == 1 && count(ARTICLE_3) == 0 && count(ARTICLE_2) == 1 }
        click(text(R.string.learn_more))
        // Learn more opens the article's link with ACTION_VIEW, which Robolectric records as the
        // next started activity instead of launching it.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/articles/sleep-stress-flares", intent.dataString)
    }
}

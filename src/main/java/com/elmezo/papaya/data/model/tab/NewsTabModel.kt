/*
 * Represents each news tab as a singleton that carries the analytics screen logged for it, and the
 * is-checks let callers branch on the selected tab.
 */
package com.elmezo.papaya.data.model.tab

import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel

/**
 * Selected tab for [NewsFragment].
 */
sealed class NewsTabModel(val screen: AnalyticsScreenModel) {

    /**
     * Each tab maps to its own AnalyticsScreenModel value, so adding a tab needs a matching
     * screen.
     */
    object NewsTabAll : NewsTabModel(AnalyticsScreenModel.NewsTabAllScreen)
    object NewsTabArticles : NewsTabModel(AnalyticsScreenModel.NewsTabArticlesScreen)
    object NewsTabEvents : NewsTabModel(AnalyticsScreenModel.NewsTabEventsScreen)
    object NewsTabTrials : NewsTabModel(AnalyticsScreenModel.NewsTabTrialsScreen)

    fun isAll(): Boolean = this is NewsTabAll

    fun isArticles(): Boolean = this is NewsTabArticles

    fun isEvents(): Boolean = this is NewsTabEvents

    fun isTrials(): Boolean = this is NewsTabTrials
}

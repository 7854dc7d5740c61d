/*
 * Holds the state for a news screen with tabs. Articles, trials and meetings are loaded
 * concurrently in init, and each list goes into its own state flow. A combine step merges the
 * three into one list sorted newest first. The selected tab lives in a state flow whose collector
 * logs a screen event for each tab, and all news is marked visited once when the view model is
 * created.
 */
package com.elmezo.papaya.ui.news

import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.base.HomePageViewModel
import com.elmezo.papaya.data.entity.ArticleModel
import com.elmezo.papaya.data.entity.MeetingModel
import com.elmezo.papaya.data.entity.TrialModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.data.model.tab.NewsTabModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.HistoryRepository
import com.elmezo.papaya.repository.NewsRepository
import com.elmezo.papaya.repository.ProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class NewsViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    historyRepository: HistoryRepository,
    newsRepository: NewsRepository,
    profileRepository: ProfileRepository
) : HomePageViewModel(profileRepository) {

    /**
     * Starts on the All tab. Because this is a state flow, the collector in init logs that initial
     * tab too. Setting a tab equal to the current one emits nothing, so no duplicate screen event
     * is logged.
     */
    private val currentSelectedTab = MutableStateFlow<NewsTabModel>(NewsTabModel.NewsTabAll)
    val readCurrentSelectedTab = currentSelectedTab.asStateFlow()

    private val allNewsFlow = MutableStateFlow<List<Any>>(listOf())
    val readAllNewsFlow: StateFlow<List<Any>> = allNewsFlow

    private val articlesFlow = MutableStateFlow<List<ArticleModel>>(listOf())
    val readArticlesFlow: StateFlow<List<ArticleModel>> = articlesFlow

    private val meetingsFlow = MutableStateFlow<List<MeetingModel>>(listOf())
    val readMeetingsFlow: StateFlow<List<MeetingModel>> = meetingsFlow

    private val trialsFlow = MutableStateFlow<List<TrialModel>>(listOf())
    val readTrialsFlow: StateFlow<List<TrialModel>> = trialsFlow

    fun updateSelectedTab(tab: NewsTabModel) {
        this.currentSelectedTab.value = tab
    }

    init {

        // Merges articles, meetings and trials into one list, newest first
        viewModelScope.launch {
            // Each input is a state flow that already holds an empty list, so combine emits at
            // once and again after each load completes. The merged list therefore fills in up to
            // three steps, in whatever order the loads finish.
            combine(articlesFlow, meetingsFlow, trialsFlow) { articles, meetings, trials ->
                val all = mutableListOf<Any>().apply {
                    addAll(articles)
                    addAll(meetings)
                    addAll(trials)
                }
                // The else branch casts to TrialModel, which relies on the merged list holding
                // only the three model types added above.
                all.sortedByDescending { model ->
                    when (model) {
                        is ArticleModel -> model.publicationDate
                        is MeetingModel -> model.startDate
                        else -> (model as TrialModel).postedDate
                    }
                }
            }.collect {
                    allNewsFlow.emit(it)
            }
        }

        // The three loads run as independent coroutines, so none waits for another.
        viewModelScope.launch {
            val articles = newsRepository.getAllArticles()
            articlesFlow.emit(articles)
        }

        viewModelScope.launch {
            val trial = newsRepository.getAllTrials()
            trialsFlow.emit(trial)
        }

        viewModelScope.launch {
            val meeting = newsRepository.getAllMeetings()
            meetingsFlow.emit(meeting)
        }

        viewModelScope.launch {
            readCurrentSelectedTab.collect {
                analyticsRepository.logScreenEvent(it.screen)
            }
        }
        viewModelScope.launch {
            // Runs once per view model instance, not on each tab change.
            historyRepository.markAllNewsAsVisited()
        }
    }

    fun logAnalyticsEvent(event: AnalyticsEventModel) {
        analyticsRepository.logAnalyticsEvent(event)
    }
}

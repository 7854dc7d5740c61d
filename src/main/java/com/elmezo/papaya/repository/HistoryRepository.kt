package com.elmezo.papaya.repository

import com.elmezo.papaya.data.dao.ArticleDao
import com.elmezo.papaya.data.dao.HistoryDao
import com.elmezo.papaya.data.dao.MeetingDao
import com.elmezo.papaya.data.dao.TrialDao
import com.elmezo.papaya.data.entity.HistoryItemModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class HistoryRepository @Inject constructor(
    private val articleDao: ArticleDao,
    private val historyDao: HistoryDao,
    private val meetingDao: MeetingDao,
    private val trialDao: TrialDao,
) {

    /**
     * Runs off the main thread. This scope is never cancelled, so the collection started in init
     * lasts as long as the singleton.
     */
    private val databaseScope = CoroutineScope(Dispatchers.IO)

    private val hasNewContentNewsFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val readHasNewContentNewsFlow: StateFlow<Boolean> = hasNewContentNewsFlow

    /**
     * The flag is recomputed only when history emits. A change to articles, trials or meetings
     * alone leaves it stale until history emits again.
     */
    init {
        databaseScope.launch {
            historyDao.getAll()
                .collect { historyModelList: List<HistoryItemModel> ->

                    val articleList = articleDao.getAll()
                    val clinicalTrialList = trialDao.getAll()
                    val webinarList = meetingDao.getAll()

                    // Split by kind so that equal ids of different kinds don't mark each other as
                    // seen.
                    val historyArticleList = historyModelList.filter { it.isArticle() }
                    val historyClinicalTrialList = historyModelList.filter { it.isTrial() }
                    val historyWebinarList = historyModelList.filter { it.isMeeting() }

                    // An item counts as new when no history entry of its kind carries its id
                    val foundNewArticle =
                        articleList.any { article -> historyArticleList.none { historyModel -> historyModel.itemId == article.id.toString() } }
                    val foundNewClinicalTrials =
                        clinicalTrialList.any { trial -> historyClinicalTrialList.none { historyModel -> historyModel.itemId == trial.id.toString() } }

                    val foundNewWebinars =
                        webinarList.any { webinar -> historyWebinarList.none { historyModel -> historyModel.itemId == webinar.id.toString() } }

                    // False when all three content lists are empty.
                    hasNewContentNewsFlow.value =
                        foundNewArticle || foundNewClinicalTrials || foundNewWebinars
                }
        }
    }

    /**
     * Adds a history entry for every current item. The history flow then emits, and init sets the
     * flag to false.
     */
    fun markAllNewsAsVisited() {
        databaseScope.launch {

            val list = mutableListOf<HistoryItemModel>()

            list.addAll(articleDao.getAll().map { HistoryItemModel(it) })
            list.addAll(trialDao.getAll().map { HistoryItemModel(it) })
            list.addAll(meetingDao.getAll().map { HistoryItemModel(it) })

            historyDao.insertAll(list)
        }
    }

}

/*
 * Offers read-only access to articles, meetings and trials by forwarding each suspend call
 * straight to its DAO, so callers must invoke it from a coroutine. It adds no caching or mapping,
 * and results or errors come straight from the DAOs.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.dao.ArticleDao
import com.elmezo.papaya.data.dao.MeetingDao
import com.elmezo.papaya.data.dao.TrialDao
import com.elmezo.papaya.data.entity.ArticleModel
import com.elmezo.papaya.data.entity.MeetingModel
import com.elmezo.papaya.data.entity.TrialModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NewsRepository @Inject constructor(
    private val articleDao: ArticleDao,
    private val meetingDao: MeetingDao,
    private val trialDao: TrialDao,
) {
    suspend fun getAllArticles(): List<ArticleModel> = articleDao.getAll()

    suspend fun getArticle(id: Long): ArticleModel = articleDao.getById(id)

    suspend fun getAllMeetings(): List<MeetingModel> = meetingDao.getAll()

    suspend fun getAllTrials(): List<TrialModel> = trialDao.getAll()

    suspend fun getTrial(id: Long): TrialModel = trialDao.getById(id)
}

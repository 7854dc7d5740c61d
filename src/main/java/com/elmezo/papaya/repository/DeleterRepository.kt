/*
 * Clears stored data by calling deleteAll on each of eight injected DAOs, one after another,
 * inside a single background coroutine on the IO dispatcher.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.dao.HistoryDao
import com.elmezo.papaya.data.dao.PhotosDao
import com.elmezo.papaya.data.dao.ProfileDao
import com.elmezo.papaya.data.dao.RemoteDao
import com.elmezo.papaya.data.dao.SurveyResponseDao
import com.elmezo.papaya.data.dao.SymptomDao
import com.elmezo.papaya.data.dao.TreatmentDao
import com.elmezo.papaya.data.dao.TriggerDao

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class DeleterRepository
@Inject
constructor(
    private val historyDao: HistoryDao,
    private val photosDao: PhotosDao,
    private val profileDao: ProfileDao,
    private val remoteDao: RemoteDao,
    private val surveyResponseDao: SurveyResponseDao,
    private val symptomDao: SymptomDao,
    private val treatmentDao: TreatmentDao,
    private val triggerDao: TriggerDao,
) {

    // Returns at once, before any deletion has run; the launched job is not returned, so callers
    // cannot wait for or observe completion.
    fun deleteAllDatabaseContent() {
        CoroutineScope(Dispatchers.IO).launch {
            // These calls run one at a time in this order; if one throws, the calls after it are
            // skipped and their tables keep their rows.
            historyDao.deleteAll()
            triggerDao.deleteAll()
            symptomDao.deleteAll()
            treatmentDao.deleteAll()
            photosDao.deleteAll()
            profileDao.deleteAll()
            remoteDao.deleteAll()
            surveyResponseDao.deleteAll()
        }
    }
}

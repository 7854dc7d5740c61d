/*
 * Opens the app's own PapayaDatabase once per process through PapayaDatabase.getDatabase on the
 * application context. It exposes nine DAOs taken from that database, so every class injected with
 * one of them works against the same database.
 */
package com.elmezo.papaya.di

import android.content.Context
import com.elmezo.papaya.data.dao.HistoryDao
import com.elmezo.papaya.data.dao.PhotosDao
import com.elmezo.papaya.data.dao.ProfileDao
import com.elmezo.papaya.data.dao.RemoteDao
import com.elmezo.papaya.data.dao.ReportDao
import com.elmezo.papaya.data.dao.SurveyResponseDao
import com.elmezo.papaya.data.dao.SymptomDao
import com.elmezo.papaya.data.dao.TreatmentDao
import com.elmezo.papaya.data.dao.TriggerDao
import com.elmezo.papaya.data.database.PapayaDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PapayaDatabaseModule {

    /**
     * Singleton scope keeps the database at a single instance; without it each DAO request could
     * open its own database.
     */
    @Provides
    @Singleton
    fun providePapayaDatabase(@ApplicationContext context: Context): PapayaDatabase =
        PapayaDatabase.getDatabase(context)

    /**
     * The DAO providers are unscoped and call the accessor each time; only the database underneath
     * is shared.
     */
    @Provides
    fun providePhotosDao(database: PapayaDatabase): PhotosDao = database.photosDao()

    @Provides
    fun provideSymptomDao(database: PapayaDatabase): SymptomDao = database.symptomDao()

    @Provides
    fun provideTreatmentDao(database: PapayaDatabase): TreatmentDao = database.treatmentDao()

    @Provides
    fun provideTriggerDao(database: PapayaDatabase): TriggerDao = database.triggerDao()

    @Provides
    fun provideRemoteDao(database: PapayaDatabase): RemoteDao = database.remoteDao()

    @Provides
    fun provideHistoryDao(database: PapayaDatabase): HistoryDao = database.historyDao()

    @Provides
    fun provideReportDao(database: PapayaDatabase): ReportDao = database.reportDao()

    /**
     * Dagger binds by return type, so this method provides SurveyResponseDao from surveyDao() even
     * though its name says survey.
     */
    @Provides
    fun provideSurveyDao(database: PapayaDatabase): SurveyResponseDao = database.surveyDao()

    @Provides
    fun provideProfileDao(database: PapayaDatabase): ProfileDao = database.profileDao()
}

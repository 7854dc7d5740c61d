package com.elmezo.papaya.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.elmezo.papaya.data.database.LocalSurveys
import com.elmezo.papaya.data.database.PapayaDatabase
import com.elmezo.papaya.data.database.StaticContentDatabase
import com.elmezo.papaya.di.AppModule
import com.elmezo.papaya.di.ContentDatabaseModule
import com.elmezo.papaya.di.NetworkModule
import com.elmezo.papaya.di.PapayaDatabaseModule
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.repository.NewsRepository
import com.elmezo.papaya.repository.ReportsRepository
import com.elmezo.papaya.repository.ResourcesRepository
import com.elmezo.papaya.repository.SurveysRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * The data layer built through the program's own di module functions, as the committed Hilt
 * component builds it, on Robolectric's application context.
 */
internal class DataLayer {
    val context: Context = ApplicationProvider.getApplicationContext()
    private val db = PapayaDatabaseModule.providePapayaDatabase(context)
    private val content = ContentDatabaseModule.provideStaticContentDatabase(context)
    val localDataSource = AppModule.providesLocalDataSource(context)
    val localSurveys = LocalSurveys(context)
    val profileDao = PapayaDatabaseModule.provideProfileDao(db)
    val remoteDao = PapayaDatabaseModule.provideRemoteDao(db)
    val symptomDao = PapayaDatabaseModule.provideSymptomDao(db)
    private val photosDao = PapayaDatabaseModule.providePhotosDao(db)
    private val treatmentDao = PapayaDatabaseModule.provideTreatmentDao(db)
    private val triggerDao = PapayaDatabaseModule.provideTriggerDao(db)
    private val surveyDao = PapayaDatabaseModule.provideSurveyDao(db)

    val journal by lazy {
        JournalRepository(context, localDataSource, photosDao, remoteDao, symptomDao, treatmentDao, triggerDao)
    }
    val reports by lazy {
        ReportsRepository(photosDao, PapayaDatabaseModule.provideReportDao(db), surveyDao, symptomDao, treatmentDao, triggerDao)
    }
    val surveys by lazy {
        SurveysRepository(PapayaDatabaseModule.provideHistoryDao(db), localSurveys, profileDao, remoteDao, surveyDao)
    }
    val news by lazy {
        NewsRepository(
            ContentDatabaseModule.provideArticleDao(content),
            ContentDatabaseModule.provideMeetingDao(content),
            ContentDatabaseModule.provideTrialDao(content)
        )
    }
    val resources by lazy {
        ResourcesRepository(ContentDatabaseModule.provideCommunityDao(content), ContentDatabaseModule.provideProviderDao(content))
    }
    val api by lazy {
        val retrofit = NetworkModule.provideRetrofit(NetworkModule.provideHttpClient(), NetworkModule.provideConverterFactory())
        ApiRepository(
            context, NetworkModule.provideService(retrofit), localSurveys, profileDao, photosDao, remoteDao,
            surveyDao, symptomDao, treatmentDao, triggerDao
        )
    }

    /** The databases are process-wide singletons: close them so the next test starts empty. */
    fun close() {
        db.close()
        content.close()
        listOf(PapayaDatabase::class.java, StaticContentDatabase::class.java).forEach {
            it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }
}

/** Polls [read] (the repositories work on their own threads) until it gives a value. */
internal fun <T : Any> await(read: suspend () -> T?): T = runBlocking {
    withTimeout(10_000) {
        var value = read()
        while (value == null) {
            delay(50)
            value = read()
        }
        value
    }
}

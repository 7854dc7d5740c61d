package com.elmezo.papaya.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.elmezo.papaya.ElmezoHealthApp
import com.elmezo.papaya.resetDatabases
import com.elmezo.papaya.data.database.LocalSurveys
import com.elmezo.papaya.data.database.PapayaDatabase
import com.elmezo.papaya.data_source.LocalDataSource
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.repository.NewsRepository
import com.elmezo.papaya.repository.ReportsRepository
import com.elmezo.papaya.repository.ResourcesRepository
import com.elmezo.papaya.repository.SurveysRepository
import javax.inject.Provider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * The data layer's singletons as the app's own Hilt component (the one ElmezoHealthApp holds)
 * provides them. The committed component has no accessors for them, only private provider fields,
 * so they are read by the fields' names.
 */
internal class DataLayer {
    val context: Context = ApplicationProvider.getApplicationContext()
    private val component = (context as ElmezoHealthApp).generatedComponent()

    @Suppress("UNCHECKED_CAST")
    private fun <T> provided(field: String): T =
        (component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component) as Provider<T>).get()

    val localDataSource: LocalDataSource = provided("providesLocalDataSourceProvider")
    val localSurveys: LocalSurveys = provided("localSurveysProvider")
    val symptomDao = provided<PapayaDatabase>("providePapayaDatabaseProvider").symptomDao()

    val journal: JournalRepository get() = provided("journalRepositoryProvider")
    val reports: ReportsRepository get() = provided("reportsRepositoryProvider")
    val surveys: SurveysRepository get() = provided("surveysRepositoryProvider")
    val news: NewsRepository get() = provided("newsRepositoryProvider")
    val resources: ResourcesRepository get() = provided("resourcesRepositoryProvider")
    val api: ApiRepository get() = provided("apiRepositoryProvider")

    /** The databases are process-wide singletons: close them so the next test starts empty. */
    fun close() = resetDatabases()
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

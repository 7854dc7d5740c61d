/*
 * Sends analytics events and screen views to Firebase Analytics, keeps an in-memory list of every
 * entry logged through it as a StateFlow, and can show each entry's text as a toast. The toast
 * setting is stored in LocalDataSource. A coroutine on the IO dispatcher, started at construction,
 * copies the setting's latest value into a field so addAnalyticsLog can check it synchronously.
 * Both logging methods send to Firebase first, then append to the list.
 */
package com.elmezo.papaya.repository

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.google.firebase.analytics.FirebaseAnalytics
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.data.model.analytics.AnalyticsLogModel
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel
import com.elmezo.papaya.data_source.LocalDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Singleton
class AnalyticsRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val localDataSource: LocalDataSource
) {
    /**
     * Created on first use, so FirebaseAnalytics.getInstance runs only when the first event or
     * screen is logged.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    private val analyticsLogsFlow = MutableStateFlow<List<AnalyticsLogModel>>(emptyList())
    val readAnalyticsLogsFlow: StateFlow<List<AnalyticsLogModel>> = analyticsLogsFlow.asStateFlow()
    val analyticsToastStateFlow: Flow<Boolean> = localDataSource.getAnalyticsToastStateFlow()

    /**
     * Stays false until the stored setting first emits, so entries logged before then show no
     * toast.
     */
    private var showAnalyticsToast: Boolean = false

    init {
        // Mirror the stored toast setting into a field for synchronous reads
        coroutineScope.launch {
            localDataSource.getAnalyticsToastStateFlow().collect { state ->
                showAnalyticsToast = state
            }
        }
    }

    private fun addAnalyticsLog(log: AnalyticsLogModel) {
        // The update retries its lambda if another thread changed the list meanwhile, so
        // concurrent appends are not lost.
        analyticsLogsFlow.update { logs ->
            logs + log
        }
        if (showAnalyticsToast) {
            Toast.makeText(context, log.text, Toast.LENGTH_SHORT).show()
        }
    }

    fun logAnalyticsEvent(event: AnalyticsEventModel) {
        firebaseAnalytics.logEvent(event.name, event.paramsBundle)
        addAnalyticsLog(AnalyticsLogModel(event))
    }

    fun logScreenEvent(screen: AnalyticsScreenModel) {
        val bundle = Bundle()
        // The screen is reported as a "screen_view" event with its name under the "screen_name"
        // key.
        bundle.putString("screen_name", screen.screenName)

        firebaseAnalytics.logEvent("screen_view", bundle)
        addAnalyticsLog(AnalyticsLogModel(screen))
    }

    fun updateAnalyticsToastState(enable: Boolean) {
        // Only persists the choice; the field changes once the collector started in init receives
        // the new value.
        localDataSource.updateAnalyticsToastState(enable)
    }
}

package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that maps DataStore preferences to a boolean indicating
 * whether the notification permission dialog should be shown.
 *
 * @property source The source [Flow] of datastore [Preferences].
 */
internal class NotificationsPermissionRequestFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {

    /**
     * Collects the notification permission state from the given [source].
     *
     * Emits `true` if:
     * - The permission rationale should be shown, or
     * - The first-time permission prompt has not been shown yet.
     *
     * @param collector The [FlowCollector] to collect boolean values.
     */
    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        source.collect { preferences ->
            val shouldShowRationale =
                preferences[LocalDataSource.KEY_NOTIFICATIONS_PERMISSION_SHOW_RATIONALE] ?: false
            val firstTimePromptShown =
                preferences[LocalDataSource.KEY_NOTIFICATIONS_PERMISSION_PROMPT_SHOWN_FIRST_TIME]
                    ?: false

            // Missing keys read as false, so a fresh install emits true because the first prompt
            // has not been shown. Once it has been shown, this is true only while the rationale
            // flag is set.
            collector.emit(shouldShowRationale || !firstTimePromptShown)
        }
    }
}

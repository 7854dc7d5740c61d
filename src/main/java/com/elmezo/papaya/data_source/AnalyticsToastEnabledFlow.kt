package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that maps DataStore preferences to a boolean indicating whether the analytics toast
 * feature is enabled.
 *
 * @property source The source [Flow] of datastore [Preferences].
 */
internal class AnalyticsToastEnabledFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {

    /**
     * Collects the analytics toast enabled state from the given [source].
     *
     * @param collector The [FlowCollector] to collect boolean values.
     */
    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        // An unset key counts as enabled, so the toast shows until false is stored. This emits
        // once per preferences emission.
        source.collect { preferences: Preferences ->
            collector.emit(preferences[LocalDataSource.KEY_ANALYTICS_TOAST_ENABLED] ?: true)
        }
    }
}

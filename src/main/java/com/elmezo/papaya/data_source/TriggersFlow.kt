/*
 * Emits the custom trigger list for each preferences value from upstream, giving an empty list
 * when no trigger key is stored yet.
 */
package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TriggersFlow(
    private val upstream: Flow<Preferences>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect { preferences ->
            val triggers = preferences[LocalDataSource.KEY_CUSTOM_TRIGGERS]?.toList() ?: emptyList()
            collector.emit(triggers)
        }
    }
}

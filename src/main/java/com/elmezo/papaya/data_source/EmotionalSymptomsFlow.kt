/*
 * Maps each preferences snapshot from the upstream flow to the list of custom emotional symptoms.
 * It emits once per upstream value and gives an empty list while the key is unset.
 */
package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EmotionalSymptomsFlow(
    private val upstream: Flow<Preferences>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect { preferences ->
            val emotionalSymptoms = preferences[LocalDataSource.KEY_CUSTOM_EMOTIONAL_SYMPTOMS]?.toList() ?: emptyList()
            collector.emit(emotionalSymptoms)
        }
    }
}

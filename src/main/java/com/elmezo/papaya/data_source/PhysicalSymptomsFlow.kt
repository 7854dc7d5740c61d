/*
 * Turns every preferences value the upstream flow emits into the stored custom physical symptoms
 * as a list. A missing key gives an empty list, and repeated values are not filtered out.
 */
package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PhysicalSymptomsFlow(
    private val upstream: Flow<Preferences>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect { preferences ->
            val physicalSymptoms = preferences[LocalDataSource.KEY_CUSTOM_PHYSICAL_SYMPTOMS]?.toList() ?: emptyList()
            collector.emit(physicalSymptoms)
        }
    }
}

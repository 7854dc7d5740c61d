/*
 * Adds one physical symptom to the custom set kept in preferences, taking the first value of the
 * data source's flow as the current list.
 */
package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.firstOrNull

internal class AddCustomPhysicalSymptomAction(
    private val dataSource: LocalDataSource,
    private val physicalSymptom: String
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // If the flow ends without emitting, firstOrNull gives null, so the list starts empty.
        val currentCustomPhysicalSymptoms = (dataSource.customPhysicalSymptoms.firstOrNull() ?: emptyList()).toMutableList()
        if (!currentCustomPhysicalSymptoms.contains(physicalSymptom)) {
            currentCustomPhysicalSymptoms.add(physicalSymptom)
            preferences[LocalDataSource.KEY_CUSTOM_PHYSICAL_SYMPTOMS] = currentCustomPhysicalSymptoms.toSet()
        }
    }
}

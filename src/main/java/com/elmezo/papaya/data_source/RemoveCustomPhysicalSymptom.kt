package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.firstOrNull

/**
 * Removes a custom physical symptom from the list.
 *
 * @param physicalSymptom The physical symptom to remove.
 */
internal suspend fun LocalDataSource.removeCustomPhysicalSymptom(
    physicalSymptom: String,
    preferences: MutablePreferences
) {
    val current =
        customPhysicalSymptoms.firstOrNull()?.toMutableList() ?: mutableListOf()
    // An absent symptom leaves the list unchanged, but the set is still written back, which drops
    // duplicates.
    current.remove(physicalSymptom)
    preferences[LocalDataSource.KEY_CUSTOM_PHYSICAL_SYMPTOMS] = current.toSet()
}

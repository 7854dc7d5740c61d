package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.firstOrNull

/**
 * Removes a custom emotional symptom from the list.
 *
 * @param symptom The emotional symptom to remove.
 */
internal suspend fun LocalDataSource.removeCustomEmotionalSymptom(
    symptom: String,
    preferences: MutablePreferences
) {
    // If the flow completes without emitting, removal starts from an empty list, so an empty set
    // is written.
    val current =
        customEmotionalSymptoms.firstOrNull()?.toMutableList() ?: mutableListOf()
    current.remove(symptom)
    preferences[LocalDataSource.KEY_CUSTOM_EMOTIONAL_SYMPTOMS] = current.toSet()
}

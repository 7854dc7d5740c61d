/*
 * Adds one emotional symptom to the stored custom set. It reads the current values from the data
 * source's flow and writes the merged set into the preferences being edited.
 */
package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.firstOrNull

internal class AddCustomEmotionalSymptomAction(
    private val dataSource: LocalDataSource,
    private val symptom: String
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val currentCustomEmotionalSymptoms = (dataSource.customEmotionalSymptoms.firstOrNull() ?: emptyList()).toMutableList()
        // If the symptom is already present, nothing is written.
        if (!currentCustomEmotionalSymptoms.contains(symptom)) {
            currentCustomEmotionalSymptoms.add(symptom)
            preferences[LocalDataSource.KEY_CUSTOM_EMOTIONAL_SYMPTOMS] = currentCustomEmotionalSymptoms.toSet()
        }
    }
}

/*
 * Adds a custom trigger to the stored trigger set when it isn't already there, merging it with the
 * first list the data source's flow emits.
 */
package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.firstOrNull

internal class AddCustomTriggerAction(
    private val dataSource: LocalDataSource,
    private val trigger: String
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val currentCustomTriggers = (dataSource.customTriggers.firstOrNull() ?: emptyList()).toMutableList()
        if (!currentCustomTriggers.contains(trigger)) {
            currentCustomTriggers.add(trigger)
            // This replaces the whole stored set under this key.
            preferences[LocalDataSource.KEY_CUSTOM_TRIGGERS] = currentCustomTriggers.toSet()
        }
    }
}

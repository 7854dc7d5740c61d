package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.firstOrNull

/**
 * Removes a custom trigger from the list.
 *
 * @param trigger The trigger to remove.
 */
internal suspend fun LocalDataSource.removeCustomTrigger(
    trigger: String,
    preferences: MutablePreferences
) {
    val current =
        customTriggers.firstOrNull()?.toMutableList() ?: mutableListOf()
    // Removes only the first match. Converting to a set afterwards keeps stored values unique.
    current.remove(trigger)
    preferences[LocalDataSource.KEY_CUSTOM_TRIGGERS] = current.toSet()
}

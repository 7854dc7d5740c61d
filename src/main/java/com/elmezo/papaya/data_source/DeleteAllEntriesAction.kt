/*
 * Empties the preferences being edited, removing every stored key at once.
 */
package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.MutablePreferences

internal class DeleteAllEntriesAction {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.clear()
    }
}

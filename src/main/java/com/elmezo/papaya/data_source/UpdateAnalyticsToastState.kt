package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Updates the analytics toast state.
 *
 * @param enable `true` to enable the analytics toast, `false` to disable it.
 */
internal fun LocalDataSource.updateAnalyticsToastState(enable: Boolean, preferences: MutablePreferences) {
    // Storing false explicitly overrides the read side's default of true.
    preferences[LocalDataSource.KEY_ANALYTICS_TOAST_ENABLED] = enable
}

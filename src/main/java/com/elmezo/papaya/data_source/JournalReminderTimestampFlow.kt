package com.elmezo.papaya.data_source

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper that maps DataStore preferences to the journal reminder timestamp.
 *
 * @property source The source [Flow] of datastore [Preferences].
 */
internal class JournalReminderTimestampFlow(
    private val source: Flow<Preferences>
) : Flow<Long> {

    /**
     * Collects the journal reminder timestamp from the given [source].
     *
     * @param collector The [FlowCollector] to collect timestamp values.
     */
    override suspend fun collect(
        collector: FlowCollector<Long>
    ) {
        // Emits 0L when no timestamp is stored, so collectors cannot tell an unset value from a
        // stored zero.
        source.collect { preferences ->
            collector.emit(preferences[LocalDataSource.KEY_JOURNAL_REMINDER_TIMESTAMP] ?: 0L)
        }
    }
}

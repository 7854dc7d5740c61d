/*
 * Passes each list of journal days it collects straight into the repository's journalEntriesFlow,
 * so it can serve as a flow collector.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.model.JournalDayModel

import kotlinx.coroutines.flow.FlowCollector

class JournalEntriesEmitter(private val repository: JournalRepository) :
    FlowCollector<List<JournalDayModel>> {

    override suspend fun emit(value: List<JournalDayModel>) =
        repository.journalEntriesFlow.emit(value)
}

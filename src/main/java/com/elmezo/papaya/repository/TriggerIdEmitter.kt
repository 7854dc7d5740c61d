/*
 * Collects saved triggers and re-emits only each trigger's id on the repository's savedEntryId.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.TriggerModel

import kotlinx.coroutines.flow.FlowCollector

class TriggerIdEmitter(private val repository: JournalRepository) : FlowCollector<TriggerModel> {
    override suspend fun emit(value: TriggerModel) {
        repository.savedEntryId.emit(value.id)
    }
}

/*
 * Collects saved symptoms and re-emits only each symptom's id on the repository's savedEntryId.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.SymptomModel

import kotlinx.coroutines.flow.FlowCollector

class SymptomIdEmitter(private val repository: JournalRepository) : FlowCollector<SymptomModel> {
    override suspend fun emit(value: SymptomModel) {
        repository.savedEntryId.emit(value.id)
    }
}

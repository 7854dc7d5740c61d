/*
 * Collects saved treatments and re-emits only each treatment's id on the repository's shared
 * savedEntryId.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.TreatmentModel

import kotlinx.coroutines.flow.FlowCollector

class TreatmentIdEmitter(private val repository: JournalRepository) :
    FlowCollector<TreatmentModel> {
    override suspend fun emit(value: TreatmentModel) {
        repository.savedEntryId.emit(value.id)
    }
}

/*
 * Collects saved photos entries and re-emits only each entry's id on the repository's
 * savedEntryId.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.PhotosModel

import kotlinx.coroutines.flow.FlowCollector

class PhotosIdEmitter(private val repository: JournalRepository) : FlowCollector<PhotosModel> {
    override suspend fun emit(value: PhotosModel) {
        repository.savedEntryId.emit(value.id)
    }
}

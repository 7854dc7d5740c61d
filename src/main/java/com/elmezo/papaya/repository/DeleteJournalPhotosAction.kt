/*
 * Deletes a photos entry and its remote-tracking row of type "photos", then emits 0 on
 * deletedEntryId.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.PhotosModel

class DeleteJournalPhotosAction(private val photos: PhotosModel, private val repository: JournalRepository) {
    suspend fun run() {

        val deletedPhotosId = photos.id
        repository.photosDao.delete(deletedPhotosId)
        repository.remoteDao.deleteEntryWithIdAndType(deletedPhotosId, "photos")
        repository.deletedEntryId.emit(0)
    }
}

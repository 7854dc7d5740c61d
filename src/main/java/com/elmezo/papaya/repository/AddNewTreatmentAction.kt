/*
 * Saves a new treatment the same way symptoms are saved, then waits one second and resets the
 * repository's temporary new-treatment entry to null.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.RemoteItemModel
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.util.toBoolean

import kotlinx.coroutines.delay

class AddNewTreatmentAction(private val treatment: TreatmentModel, private val repository: JournalRepository) {

    suspend fun run() {

        // The current template entry is set to isTemplate = 0 before the new template row goes in.
        if (treatment.isTemplate.toBoolean()) {
            repository.getTreatmentTemplateEntry()?.let { repository.treatmentDao.update(it.copy(isTemplate = 0)) }
        }

        repository.treatmentDao.insert(treatment)
        repository.remoteDao.insert(RemoteItemModel.createTreatmentItem(treatment.id, false))
        repository.savedTreatmentEntry.emit(treatment)
        // Keep the temporary entry for a second before clearing it
        delay(1000L)

        // Because of the delay, run() returns about a second after savedTreatmentEntry has
        // emitted.
        repository.updateTemporaryNewTreatmentEntry(null)
    }
}

/*
 * Saves a new symptom: it clears the old template flag if needed, stores the row, adds a
 * remote-tracking item, then emits the saved symptom.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.RemoteItemModel
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.util.toBoolean

class AddNewSymptomAction(private val symptom: SymptomModel, private val repository: JournalRepository) {

    suspend fun run() {

        // The current template entry loses its flag before the new template row is inserted.
        if (symptom.isTemplate.toBoolean()) {
            repository.getSymptomTemplateEntry()?.let { repository.symptomDao.update(it.copy(isTemplate = 0)) }
        }

        repository.symptomDao.insert(symptom)
        repository.remoteDao.insert(RemoteItemModel.createSymptomItem(symptom.id, false))
        repository.savedSymptomEntry.emit(symptom)
    }
}

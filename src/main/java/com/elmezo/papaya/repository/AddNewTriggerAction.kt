/*
 * Saves a new trigger: it clears the existing template flag when needed, inserts the row, records
 * a remote-tracking item, then emits it on savedTriggerEntry.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.RemoteItemModel
import com.elmezo.papaya.data.entity.TriggerModel
import com.elmezo.papaya.util.toBoolean

class AddNewTriggerAction(private val trigger: TriggerModel, private val repository: JournalRepository) {

    suspend fun run() {

        // The current template entry loses its flag before this one is stored.
        if (trigger.isTemplate.toBoolean()) {
            repository.getTriggerTemplateEntry()?.let { repository.triggerDao.update(it.copy(isTemplate = 0)) }
        }

        repository.triggerDao.insert(trigger)
        repository.remoteDao.insert(RemoteItemModel.createTriggerItem(trigger.id, false))
        repository.savedTriggerEntry.emit(trigger)
    }
}

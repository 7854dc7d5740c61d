/*
 * Wraps photos, symptoms, treatments and triggers as journal entries, each built with the
 * repository's context, and groups them into one JournalDayModel per distinct date.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.data.entity.TriggerModel
import com.elmezo.papaya.data.model.JournalDayModel
import com.elmezo.papaya.data.model.JournalEntryModel

class JournalEntriesCombiner(private val repository: JournalRepository) {

    suspend fun combine(
        photos: List<PhotosModel>, symptoms: List<SymptomModel>,
        treatments: List<TreatmentModel>, triggers: List<TriggerModel>
    ): List<JournalDayModel> {

        val journalEntries = mutableListOf<JournalEntryModel>()

        journalEntries.addAll(symptoms.map { JournalEntryModel.SymptomEntryModel(it, repository.context) })
        journalEntries.addAll(treatments.map { JournalEntryModel.TreatmentEntryModel(it, repository.context) })
        journalEntries.addAll(triggers.map { JournalEntryModel.TriggerEntryModel(it, repository.context) })
        journalEntries.addAll(photos.map { JournalEntryModel.PhotosEntryModel(it, repository.context) })

        // groupBy keeps dates in first-seen order and entries in list order, so days are not
        // sorted. For example, a symptom dated D2 and a trigger dated D1 give days [D2, D1]. Empty
        // inputs give an empty list.
        return journalEntries.groupBy { it.date }
            .map { (date, entries) -> JournalDayModel(date, entries) }
    }
}

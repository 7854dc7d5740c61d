/*
 * Holds one day's journal entries and derives the day's flare level from its first symptom entry,
 * or 0 when there is none.
 */
package com.elmezo.papaya.data.model

import java.time.LocalDate

class JournalDayModel(
    val date: LocalDate = LocalDate.now(),
    val entries: List<JournalEntryModel> = emptyList()
) {
    val flareLevel: Float
        get() {
            // The cast cannot fail, because isSymptom is true only for SymptomEntryModel.
            val symptomEntry =
                entries.filter { it.isSymptom }.map { it as JournalEntryModel.SymptomEntryModel }
                    .firstOrNull()

            return symptomEntry?.let { it.flarePercentageForJournalEntry } ?: 0.0f
        }
}

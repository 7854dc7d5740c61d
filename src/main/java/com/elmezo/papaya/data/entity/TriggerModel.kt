package com.elmezo.papaya.data.entity

import android.content.Context
import com.elmezo.papaya.R
import java.time.LocalDate

data class TriggerModel(
    val id: String = "",
    val associatedDate: LocalDate = LocalDate.now(),
    val creationDate: LocalDate = LocalDate.now(),
    val triggers: List<@JvmSuppressWildcards String> = listOf(),
    val otherTriggers: List<@JvmSuppressWildcards String> = listOf(),
    val additionalNotes: String = "",
    val isTemplate: Int = 0
) {


    fun getJournalEntryGist(context: Context): String {
        // Duplicates across the two lists are counted twice. For example, 2 triggers plus 1 other
        // trigger gives 3.
        val triggersCount = (triggers + otherTriggers).size
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 3 selects the plural text and shows "3".
        return context.resources.getQuantityString(R.plurals.journal_entry_gist_triggers,
            triggersCount, triggersCount)
    }
}

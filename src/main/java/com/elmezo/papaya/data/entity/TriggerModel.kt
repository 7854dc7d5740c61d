/*
 * Room entity for the trigger table that stores a day's trigger names, free-text extra triggers,
 * notes, dates and a template flag. It also builds a pluralized summary line from the trigger
 * counts.
 */
package com.elmezo.papaya.data.entity

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmezo.papaya.R
import java.time.LocalDate

@Entity(tableName = TRIGGER_TABLE_NAME)
data class TriggerModel(
    @PrimaryKey
    val id: String = "",
    @ColumnInfo(name = "associated_date")
    val associatedDate: LocalDate = LocalDate.now(),
    @ColumnInfo(name = "creation_date")
    val creationDate: LocalDate = LocalDate.now(),
    val triggers: List<@JvmSuppressWildcards String> = listOf(),
    @ColumnInfo(name = "other_triggers")
    val otherTriggers: List<@JvmSuppressWildcards String> = listOf(),
    @ColumnInfo(name = "additional_notes")
    val additionalNotes: String = "",
    @ColumnInfo(name = "is_template")
    val isTemplate: Int = 0
) {


    fun getJournalEntryGist(context: Context): String {
        // Joining the lists keeps duplicates, so a name in both lists counts twice. For example,
        // two triggers plus one other trigger gives 3.
        val triggersCount = (triggers + otherTriggers).size
        return context.resources.getQuantityString(R.plurals.journal_entry_gist_triggers,
            triggersCount, triggersCount)
    }
}

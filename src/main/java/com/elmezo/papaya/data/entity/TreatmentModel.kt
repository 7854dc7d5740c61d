/*
 * Room entity for one treatment record keyed by a String id, holding seven lists of treatments,
 * three of them with dosing and period details, plus notes and an Int template flag. Room can
 * persist the LocalDate and List columns only through type converters. getJournalEntryGist adds up
 * the sizes of all seven lists and passes that total twice: once to pick the plural form and once
 * as the format argument. For example, 2 topicals and 1 injection give 3 for both.
 */
package com.elmezo.papaya.data.entity

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.TreatmentWithDosingAndPeriodModel
import java.time.LocalDate

/**
 * Shared by the entity annotation so that the table name used in queries stays the same.
 */
const val TREATMENT_TABLE_NAME = "treatment"

/**
 * The id defaults to an empty string, so two records left at the default share one primary key.
 * Both dates default to the day each instance is constructed.
 */
@Entity(tableName = TREATMENT_TABLE_NAME)
data class TreatmentModel(
        @PrimaryKey
        val id: String = "",
        @ColumnInfo(name = "associated_date")
        val associatedDate: LocalDate = LocalDate.now(),
        @ColumnInfo(name = "creation_date")
        val creationDate: LocalDate = LocalDate.now(),
        val topicals : List<String> = emptyList(),
        val washes: List<String> = emptyList(),
        val infusions : List<String> = emptyList(),
        @ColumnInfo(name = "oral_medications")
        val oralMedications : List<TreatmentWithDosingAndPeriodModel> = emptyList(),
        val injections : List<TreatmentWithDosingAndPeriodModel> = emptyList(),
        val supplements : List<TreatmentWithDosingAndPeriodModel> = emptyList(),
        val procedures : List<String> = emptyList(),
        @ColumnInfo(name = "additional_notes")
        val additionalNotes : String = "",
        @ColumnInfo(name = "is_template")
        val isTemplate : Int = 0


){
        //for the journal entry gist/subtitle
        fun getJournalEntryGist(context : Context)
                = context.resources.getQuantityString(R.plurals.journal_entry_gist_treatments,
                infusions.size + supplements.size + washes.size + topicals.size + oralMedications.size + injections.size + procedures.size,
                infusions.size + supplements.size + washes.size + topicals.size + oralMedications.size + injections.size + procedures.size)
}

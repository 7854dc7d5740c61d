/*
 * Stores one symptom entry in the symptom table, with dates, flare and pain levels, and symptom
 * lists saved through the listed type converters. Two methods prepare the levels for a server
 * request by cutting them to at most two decimals. getJournalEntryGist builds a short localized
 * line from the pain level and, when a flare is logged, a flare grade.
 */
package com.elmezo.papaya.data.entity

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.elmezo.papaya.R
import com.elmezo.papaya.util.replaceCommaWithDot
import java.text.DecimalFormat
import java.time.LocalDate
import kotlin.math.roundToInt

const val SYMPTOM_TABLE_NAME = "symptom"

@Entity(tableName = SYMPTOM_TABLE_NAME)
data class SymptomModel(
    @PrimaryKey
    val id: String = "",
    @TypeConverters(LocalDateWithServerConverter::class)
    @ColumnInfo(name = "associated_date")
    val associatedDate: LocalDate = LocalDate.now(),
    @TypeConverters(LocalDateWithServerConverter::class)
    @ColumnInfo(name = "creation_date")
    val creationDate: LocalDate = LocalDate.now(),
    @ColumnInfo(name = "is_flaring")
    val isFlaring: Boolean = false,
    @ColumnInfo(name = "flare_level")
    val flareLevel: Float = 0f,
    @ColumnInfo(name = "pain_level")
    val painLevel: Float = 0f,
    @TypeConverters(StringListTypeConverter::class)
    @ColumnInfo(name = "emotional_symptoms")
    val emotionalSymptoms: List<String> = emptyList(),
    @TypeConverters(StringListTypeConverter::class)
    @ColumnInfo(name = "other_emotional_symptoms")
    val otherEmotionalSymptoms: List<String> = emptyList(),
    @TypeConverters(StringListTypeConverter::class)
    @ColumnInfo(name = "physical_symptoms")
    val physicalSymptoms: List<String> = emptyList(),
    @TypeConverters(StringListTypeConverter::class)
    @ColumnInfo(name = "other_physical_symptoms")
    val otherPhysicalSymptoms: List<String> = emptyList(),
    @ColumnInfo(name = "additional_notes")
    val additionalNotes: String = "",
    @ColumnInfo(name = "is_template")
    val isTemplate: Int = 0
) {

    /**
     * DecimalFormat rounds half-even to at most two decimals using the default locale's symbols,
     * which may give a comma. The text passes through replaceCommaWithDot before toFloat parses
     * it. For example, 3.456 becomes 3.46 and 4.0 becomes 4.
     */
    fun getServerRequestFlareLevel(): Float {
        return DecimalFormat("0.##").format(flareLevel).replaceCommaWithDot().toFloat()
    }

    fun getServerRequestPainLevel(): Float {
        return DecimalFormat("0.##").format(painLevel).replaceCommaWithDot().toFloat()
    }

    fun getJournalEntryGist(context: Context): String {
        var journalEntryGist: String

        val rPainLevel = painLevel.roundToInt()
        journalEntryGist = context.getString(R.string.journal_item_gist_symptom_pain_level, rPainLevel)
        // Levels of zero or below leave only the pain text. Bounds are exclusive, so 2.1 grades as
        // moderate and 4.2 as severe; the chosen grade and the pain text fill the combined flare
        // string.
        if (flareLevel > 0) {
            val flareLevelStringToUse = when {
                flareLevel < 2.1 -> R.string.journal_item_gist_symptom_flare_level_mild
                flareLevel < 4.2 -> R.string.journal_item_gist_symptom_flare_level_moderate
                else -> R.string.journal_item_gist_symptom_flare_level_severe
            }

            journalEntryGist = context.getString(
                R.string.journal_item_gist_symptom_flare_level,
                context.getString(flareLevelStringToUse),
                journalEntryGist)
        }

        return journalEntryGist
    }
}

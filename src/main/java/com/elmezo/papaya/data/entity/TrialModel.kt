/*
 * Room entity for a trial listing keyed by a Long id, with posted and end dates stored as Long
 * values. Getter-only properties build display strings from these on each read and have no backing
 * field, so Room stores no column for them. eligibilityPoints splits on commas, so an empty
 * eligibility gives one empty point.
 */
package com.elmezo.papaya.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmezo.papaya.util.toNewsFormat

const val TRIAL_TABLE_NAME = "trial"

@Entity(tableName = TRIAL_TABLE_NAME)
data class TrialModel(
        @PrimaryKey
        val id : Long = 0,
        val title : String = "",
        val sponsor : String = "",
        @ColumnInfo(name = "sponsor_photo")
        val sponsorPhoto : String = "",
        @ColumnInfo(name = "posted_date")
        val postedDate : Long = 0,
        @ColumnInfo(name = "end_date")
        val endDate : Long = 0,
        val type : String = "",
        val mechanism : String = "",
        val description : String = "",
        val eligibility : String = "",
        val link: String = ""
){
    /**
     * Prefixes the toNewsFormat text of postedDate with its label.
     */
    val formattedStartDate: String
        get() = "Posted ${postedDate.toNewsFormat()}"

    /**
     * The same endDate is formatted here and in the next property, with a different leading word.
     */
    val formattedEndDate: String
        get() = "Expires ${endDate.toNewsFormat()}"

    val formattedEndDateNewsDetails: String
        get() = "Until ${endDate.toNewsFormat()}"

    // comma-separated eligibility text as trimmed points
    val eligibilityPoints: List<String>
        get() = eligibility.split(",").map { it.trim() }
}

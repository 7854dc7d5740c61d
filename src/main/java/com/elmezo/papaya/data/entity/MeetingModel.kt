/*
 * Room entity for the meeting table. The start and end dates are stored as Long columns, and the
 * links are kept as plain strings.
 */
package com.elmezo.papaya.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmezo.papaya.util.toNewsFormat

const val MEETING_TABLE_NAME = "meeting"

@Entity(
    tableName = MEETING_TABLE_NAME
)
data class MeetingModel(
    @PrimaryKey
    val id:  Long,
    val image: String,
    val name: String,
    @ColumnInfo(name = "start_date")
    val startDate: Long,
    @ColumnInfo(name = "end_date")
    val endDate: Long,
    val location: String,
    val description: String,
    @ColumnInfo(name = "general_link")
    val generalLink: String,
    @ColumnInfo(name = "registration_link")
    val registrationLink: String
) {
    /**
     * Computed rather than stored. It formats both dates with toNewsFormat and joins them with " -
     * " to show a range.
     */
    val formattedDates: String get() = "${startDate.toNewsFormat()} - ${endDate.toNewsFormat()}"
}

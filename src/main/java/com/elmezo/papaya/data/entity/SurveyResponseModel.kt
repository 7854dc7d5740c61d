/*
 * Stores one survey response in the survey_response table: the survey id, an optional score and
 * answers keyed by Int, each field converted by its own type converter.
 */
package com.elmezo.papaya.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.elmezo.papaya.data.model.SurveyResponseAnswerModel
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID

const val SURVEY_RESPONSE_TABLE_NAME = "survey_response"

/**
 * A plain class, not a data class, so instances compare by reference and have no generated copy.
 */
@Entity(tableName = SURVEY_RESPONSE_TABLE_NAME)
class SurveyResponseModel(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "survey_id")
    val surveyId: String,
    val score: Int?,
    @TypeConverters(SurveyResponseAnswerModelListTypeConverter::class)
    val answers: Map<Int, SurveyResponseAnswerModel>,
    @TypeConverters(LocalDateTimeWithServerConverter::class)
    @ColumnInfo(name = "creation_date")
    val creationDate: LocalDateTime = LocalDateTime.now(ZoneId.systemDefault())
)

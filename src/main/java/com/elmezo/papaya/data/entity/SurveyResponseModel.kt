package com.elmezo.papaya.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.elmezo.papaya.data.model.SurveyResponseAnswerModel
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID

const val SURVEY_RESPONSE_TABLE_NAME = "survey_response"

@Entity(tableName = SURVEY_RESPONSE_TABLE_NAME)
class SurveyResponseModel(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val surveyId: String,
    val score: Int?,
    @TypeConverters(SurveyResponseAnswerModelListTypeConverter::class)
    val answers: Map<Int, SurveyResponseAnswerModel>,
    @TypeConverters(LocalDateTimeWithServerConverter::class)
    val creationDate: LocalDateTime = LocalDateTime.now(ZoneId.systemDefault())
)

/*
 * Holds one survey as read from JSON by Gson, mapping snake_case keys to fields; defaults fill any
 * absent value with empty strings, zero, false or an empty question list.
 */
package com.elmezo.papaya.data.model

import com.google.gson.annotations.SerializedName

data class SurveyModel(
    @SerializedName("survey_id") val surveyId: String = "",
    val title: String = "",
    val sponsor: String = "",
    @SerializedName("duration_in_minutes") val durationInMinutes: Int = 0,
    @SerializedName("sponsor_icon") val sponsorIcon: String = "",
    @SerializedName("is_recurring") val isRecurring: Boolean? = false,

    val questions: List<SurveyQuestionModel> = listOf(),
    val isNew: Boolean = false,
)

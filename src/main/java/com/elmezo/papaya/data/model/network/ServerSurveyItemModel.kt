/*
 * Builds the Gson request body for one submitted survey, turning each stored answer into a pair of
 * question text and answer text. The secondary constructor looks up the question for each answer's
 * key in the survey and resolves the stored value by question kind. Free text is sent unchanged.
 * Multiple choice expands a list of indexes into answer titles. Any other kind reads one index.
 */
package com.elmezo.papaya.data.model.network

import com.google.gson.annotations.SerializedName
import com.elmezo.papaya.data.entity.SurveyResponseModel
import com.elmezo.papaya.data.model.SurveyModel

class ServerSurveyItemModel(
        @SerializedName("profile_id")
        val profileId: String? = null,
        @SerializedName("survey_id")
        val surveyId: String? = null,
        val title: String? = null,
        val sponsor: String? = null,
        @SerializedName("allow_recurring")
        val allowRecurring: Boolean,
        val responses: List<SurveyResponseServerModel>) {

    /**
     * A null isRecurring is sent as false, and profileId stays null unless the caller passes one.
     */
    constructor(survey: SurveyModel,surveyResponse: SurveyResponseModel, profileId: String? = null) : this(
            profileId,
            survey.surveyId,
            survey.title,
            survey.sponsor,
            survey.isRecurring ?:false,
            surveyResponse.answers.map { (key, value) ->
                val question = survey.questions[key]
                // A non-numeric stored value makes toInt throw for single-choice questions.
                val answer = when{
                    // The text is read again from the answers map by key, and an absent entry
                    // becomes an empty string.
                    question.isFreeText() -> surveyResponse.answers[key]?.value ?: ""
                    question.isMultipleChoice() -> {
                        // Stored value is a ", "-separated list of chosen answer indexes
                        val indexes = value.value.split(", ").mapNotNull { singleIndex -> singleIndex.toIntOrNull() }
                        // For example, a stored value of "0, 2" with answers A, B and C gives "A,
                        // C". Parts that are not numbers are dropped, and indexes out of range
                        // match nothing.
                        question.answers.filterIndexed { index, _ -> indexes.contains(index) }
                                .joinToString { it.title }
                    }
                    else -> question.answers[value.value.toInt()].title
                }
                // The request carries the question's wording, not its key or index.
                SurveyResponseServerModel(question.question, answer)
            }
    )
}

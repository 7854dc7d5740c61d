/*
 * Describes one survey question with its answer options, typed text and validity flag, read from
 * JSON with is_required mapped by name. The type checks compare against three fixed strings, so a
 * null or unknown type matches none of them.
 */
package com.elmezo.papaya.data.model

import com.google.gson.annotations.SerializedName

data class SurveyQuestionModel(

    val question: String,
    @SerializedName("is_required") val isRequired: Boolean,
    val type: String? = TYPE_SINGLE_CHOICE,
    val visibleIf: List<String>?,
    val answers: List<SurveyQuestionAnswerModel>,
    val inputText: String? = null,
    val isValidAnswer: Boolean? = true
) {

    /**
     * SurveyResponseAnswerModel sends any type that is neither free text nor multiple choice as
     * single choice, even when this returns false.
     */
    fun isSingleChoice(): Boolean =
        type == TYPE_SINGLE_CHOICE

    fun isMultipleChoice(): Boolean =
        type == TYPE_MULTIPLE_CHOICE

    fun isFreeText(): Boolean =
        type == TYPE_FREE_TEXT

    companion object {
        private const val TYPE_SINGLE_CHOICE = "single_choice"
        private const val TYPE_MULTIPLE_CHOICE = "multiple_choice"
        private const val TYPE_FREE_TEXT = "free_text"
    }
}

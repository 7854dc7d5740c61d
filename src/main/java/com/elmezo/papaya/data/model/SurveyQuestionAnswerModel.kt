/*
 * One selectable survey answer; hasAppRatingTag is true only when tag equals the app-review
 * trigger constant, so a null tag gives false.
 */
package com.elmezo.papaya.data.model

data class SurveyQuestionAnswerModel(

    val title: String,
    val tag: String?,
    val score: Int?,
    val isSelected: Boolean = false
) {
    fun hasAppRatingTag(): Boolean =
        tag == TAG_APP_RATING

    companion object {
        private const val TAG_APP_RATING = "triggers-app-review"
    }
}

package com.elmezo.papaya.data.model

class SurveyResponseAnswerModel(
    val type: String,
    val value: String
) {

    /**
     * Type and value are computed once here, so later changes to the question do not affect this
     * answer.
     */
    constructor(question: SurveyQuestionModel) : this(answerType(question), answerValue(question))

    companion object {
        private const val TYPE_SINGLE_CHOICE = "single_choice"
        private const val TYPE_MULTIPLE_CHOICE = "multiple_choice"
        private const val TYPE_FREE_TEXT = "free_text"

        // Anything that is neither free text nor multiple choice, including a null type, is
        // reported as single choice.
        private fun answerType(question: SurveyQuestionModel) = when {
            question.isFreeText() -> TYPE_FREE_TEXT
            question.isMultipleChoice() -> TYPE_MULTIPLE_CHOICE
            else -> TYPE_SINGLE_CHOICE
        }

        // Free text is sent as typed; choices are sent as the indices of the selected answers
        // (comma-separated for multiple choice, -1 when nothing is selected for single choice).
        private fun answerValue(question: SurveyQuestionModel) = when {
            question.isFreeText() -> question.inputText ?: ""
            // With selections at indices 0 and 2 this gives "0, 2", because joinToString adds a
            // space after each comma. No selection gives "".
            question.isMultipleChoice() -> question.answers
                .mapIndexed { idx, answerModel -> idx to answerModel }
                .filter { (_, answerModel) -> answerModel.isSelected }
                .map { (idx, _) -> idx }
                .joinToString()
            else -> question.answers
                .indexOfFirst { it.isSelected }
                .toString()
        }
    }
}

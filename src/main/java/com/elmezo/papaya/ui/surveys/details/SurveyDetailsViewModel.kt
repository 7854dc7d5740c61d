/*
 * Holds the state of one survey while it is being answered: the displayed survey, which questions
 * are visible given the selected answer tags, the validation results and one-shot events for the
 * screen. openSurveyWithId loads a survey from the repository, keeps the full copy in
 * originalSurvey and shows only the questions without visibility tags. Each answer callback then
 * rebuilds the visible list from originalSurvey through visibleQuestions and filterQuestions.
 * validateAnswers marks every question, then either emits the scroll position of the first invalid
 * one, as recorded by addQuestionPosition, or raises the confirmation dialog flag, after which
 * submitSurvey hands the survey to the repository.
 */
package com.elmezo.papaya.ui.surveys.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.data.model.SurveyModel
import com.elmezo.papaya.data.model.SurveyQuestionAnswerModel
import com.elmezo.papaya.data.model.SurveyQuestionModel
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.repository.SurveysRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SurveyDetailsViewModel @Inject constructor(
    internal val apiRepository: ApiRepository,
    private val localRepository: LocalRepository,
    private val surveysRepository: SurveysRepository,
) : ViewModel() {
    /**
     * Starts as a default SurveyModel and changes only when openSurveyWithId finds a matching
     * survey.
     */
    private val displayedSurveyFlow = MutableStateFlow(SurveyModel())
    val readDisplayedSurveyFlow: StateFlow<SurveyModel> = displayedSurveyFlow

    /**
     * Nullable because validateAnswers emits null when no position was recorded for the first
     * invalid question's index.
     */
    internal val invalidQuestionPositionFlow = MutableSharedFlow<Int?>()
    val readInvalidQuestionPositionFlow: SharedFlow<Int?> = invalidQuestionPositionFlow

    private val invalidSurveyFlow = MutableSharedFlow<Unit>()
    val readInvalidSurveyFlow = invalidSurveyFlow.asSharedFlow()

    val readSurveySubmittedFlow = surveysRepository.readSurveySubmittedFlow

    internal val showSubmissionConfirmationDialog = MutableStateFlow(false)
    val readShowSubmissionConfirmationDialog: StateFlow<Boolean> = showSubmissionConfirmationDialog

    /**
     * Pairs of (question index in the displayed list, position), looked up by index in
     * validateAnswers.
     */
    internal val questionPositions = arrayListOf<Pair<Int, Int>>()
    /**
     * Holds every question, including hidden ones, so that visibility can be recomputed from the
     * full list; it stays empty until a survey is opened.
     */
    private var originalSurvey = SurveyModel()

    init {
        // The collection lasts for the life of viewModelScope, so each emission of the submitted
        // flow triggers a send.
        viewModelScope.launch {
            readSurveySubmittedFlow.collect {
                apiRepository.sendRequestToServerAfterSavingToDatabase()
            }
        }
    }

    // Keeps narrowing the questions until no further question is hidden by its visibility tags.
    private fun filterQuestions(
        currentSurveyQuestions: List<SurveyQuestionModel>,
        allQuestions: List<SurveyQuestionModel>,
        selectedAnswerTags: List<String>,
    ): List<SurveyQuestionModel> {
        // A question passes when each non-blank tag in visibleIf is among the selected tags, so a
        // null, empty or all-blank visibleIf always passes.
        val questionsToShow = allQuestions.filter {
            (it.visibleIf ?: emptyList())
                .filter { it.isNotBlank() }
                .all { selectedAnswerTags.contains(it) }
        }

        // When a pass drops questions, the tags are recomputed from the surviving questions only,
        // because answers inside hidden questions must no longer unlock others. Example: Q2 needs
        // tag a and Q3 needs tag b, which is an answer in Q2. After a is deselected, the first
        // pass drops Q2 but keeps Q3, since b is still selected. The second pass drops Q3, and the
        // third removes nothing and returns. Each recursion works on a strictly smaller list, so
        // it ends.
        if (allQuestions.size != questionsToShow.size) {
            val selectedAnswers = currentSurveyQuestions
                .asSequence()
                .filter { currentSurveyQuestion ->
                    questionsToShow.any {
                        // Questions are matched by their text, so two questions with the same text
                        // count as one.
                        it.question ==
                            currentSurveyQuestion.question
                    }
                }
                .map { it.answers }
                .flatten()
                .filter { it.isSelected }
                .mapNotNull { it.tag }
                .toList()
            return filterQuestions(
                currentSurveyQuestions = currentSurveyQuestions,
                allQuestions = questionsToShow,
                selectedAnswerTags = selectedAnswers,
            )
        }

        return questionsToShow
    }

    /**
     * Only the first position reported for an index is kept; later calls for that index are
     * ignored.
     */
    fun addQuestionPosition(questionIndex: Int, questionPosition: Int) {
        if (questionPositions.any { it.first == questionIndex }) {
            return
        }

        questionPositions.add(questionIndex to questionPosition)
    }

    fun onQuestionFreeTextChanged(question: SurveyQuestionModel, text: String) {
        displayedSurveyFlow.update {
            val updatedQuestions = displayedSurveyFlow.value.questions.map {
                if (question.question == it.question) {
                    // The stored question is replaced by a copy of the passed one, so every field
                    // except the text comes from the caller's instance; visibility is not
                    // recomputed here.
                    question.copy(inputText = text)
                } else {
                    it
                }
            }
            it.copy(questions = updatedQuestions)
        }
    }

    fun onSelectedAnswer(
        selectedQuestion: SurveyQuestionModel,
        selectedAnswer: SurveyQuestionAnswerModel,
    ) {
        val updatedSurvey = displayedSurveyFlow.value.let {
            val updatedQuestions = displayedSurveyFlow.value.questions.map {
                if (selectedQuestion.question == it.question) {
                    val updatedAnswers = it.answers.map {
                        // Single choice: only the answer whose title matches is selected and all
                        // others are cleared, so answers are identified by title.
                        it.copy(isSelected = it.title == selectedAnswer.title)
                    }
                    it.copy(answers = updatedAnswers)
                } else {
                    it
                }
            }
            it.copy(
                questions = updatedQuestions,
            )
        }

        // Questions that become visible come from originalSurvey with their initial answers, while
        // questions that stay visible keep their current state.
        displayedSurveyFlow.value = updatedSurvey.copy(
            questions = visibleQuestions(updatedSurvey.questions),
        )
    }

    /**
     * The questions of the full survey whose visibility tags the selected answers among
     * [displayedQuestions] meet.
     */
    private fun visibleQuestions(displayedQuestions: List<SurveyQuestionModel>): List<SurveyQuestionModel> {
        val selectedAnswers = displayedQuestions
            .map { it.answers }
            .flatten()
            .filter { it.isSelected }
            .mapNotNull { it.tag }
        val questionsToShow = filterQuestions(
            currentSurveyQuestions = displayedQuestions,
            allQuestions = originalSurvey.questions,
            selectedAnswerTags = selectedAnswers,
        )

        // Keeps the order of originalSurvey but prefers the displayed copy, so existing answers
        // and input text survive the refiltering.
        return questionsToShow.map { currentQuestion ->
            displayedQuestions.firstOrNull { it.question == currentQuestion.question }
                ?: currentQuestion
        }
    }

    fun onMultipleChoiceOptionClicked(
        selectedQuestion: SurveyQuestionModel,
        selectedAnswer: SurveyQuestionAnswerModel,
    ) {
        displayedSurveyFlow.update {
            val updatedQuestions = displayedSurveyFlow.value.questions.map { question ->
                if (question.question == selectedQuestion.question) {
                    val updatedAnswers = question.answers.map { answer ->
                        answer.copy(isSelected = if (answer.title == selectedAnswer.title) !answer.isSelected else answer.isSelected)
                    }
                    question.copy(answers = updatedAnswers)
                } else {
                    question
                }
            }
            it.copy(questions = visibleQuestions(updatedQuestions))
        }
    }

    fun validateAnswers() {
        val updatedSurvey = displayedSurveyFlow.value.let {
            val updatedQuestions = displayedSurveyFlow.value.questions.map {
                // A required free-text question needs non-blank input, a required choice question
                // needs at least one selected answer, and optional questions are always valid.
                val isValid = if (it.isRequired) {
                    if (it.isFreeText()) {
                        it.inputText?.isNotBlank() == true
                    } else {
                        it.answers.any { it.isSelected }
                    }
                } else {
                    true
                }
                it.copy(isValidAnswer = isValid)
            }
            it.copy(
                questions = updatedQuestions,
            )
        }

        // Works on the updatedSurvey snapshot computed above, not on the flow value. The index
        // refers to the displayed list, and if no position was recorded for it, null is emitted.
        viewModelScope.launch {
            val firstInvalidQuestionIndex = updatedSurvey.questions.indexOfFirst { question ->
                question.isRequired && if (question.isFreeText()) {
                    question.inputText.isNullOrBlank()
                } else {
                    question.answers.none { it.isSelected }
                }
            }
            if (firstInvalidQuestionIndex != -1) {
                invalidQuestionPositionFlow.emit(questionPositions.firstOrNull { it.first == firstInvalidQuestionIndex }?.second)
            } else {
                // The flag stays true until onChangesDialogDismissed resets it.
                showSubmissionConfirmationDialog.emit(true)
            }
        }

        displayedSurveyFlow.value = updatedSurvey
    }

    fun openSurveyWithId(id: String?) {
        viewModelScope.launch {
            // Reads only the repository's current value without waiting for a load; if nothing
            // matches, invalidSurveyFlow is emitted instead.
            val survey = surveysRepository.readSurveysFlow.value.firstOrNull { survey ->
                survey.surveyId == id
            }
            if (survey != null) {
                surveysRepository.addOpenedSurveyToHistory(survey)

                originalSurvey = survey

                // The first display keeps only the questions whose visibleIf is null, empty or all
                // blank.
                val questionsThatWereOpenedWithTheSurvey = survey.questions.filter {
                    (it.visibleIf ?: emptyList()).all { tag -> tag.isBlank() }
                }
                val surveyToDisplay = survey.copy(questions = questionsThatWereOpenedWithTheSurvey)
                displayedSurveyFlow.emit(surveyToDisplay)
            } else {
                invalidSurveyFlow.emit(Unit)
            }
        }
    }

    fun submitSurvey() {
        val currentSurvey = displayedSurveyFlow.value
        val selectedAnswers = currentSurvey.questions.map { question ->
            question.answers.filter { it.isSelected }
        }.flatten()

        // Triggered when any selected answer among the displayed questions carries the app rating
        // tag, and before the submission call.
        if (selectedAnswers.any { it.hasAppRatingTag() }) {
            surveysRepository.showAppRatingFlow()
        }

        // Sends the displayed survey, with only the visible questions and their answers, together
        // with the full question list of originalSurvey.
        surveysRepository.submitSurvey(survey = currentSurvey, originalSurvey.questions)
    }

    fun onChangesDialogDismissed() {
        showSubmissionConfirmationDialog.value = false
    }
}

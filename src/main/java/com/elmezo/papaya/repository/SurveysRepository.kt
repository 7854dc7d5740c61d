/*
 * Builds the list of surveys a user can take now, marks which ones they have not yet opened, and
 * records opens and submissions. Each non-null user from the profile flow starts fetchSurveys. It
 * reads stored responses and history once, filters the local survey set, and pushes the result
 * into two state flows. Recurring surveys use a history key built the same way in fetchSurveys and
 * addOpenedSurveyToHistory, so the two must stay in step.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.dao.HistoryDao
import com.elmezo.papaya.data.dao.ProfileDao
import com.elmezo.papaya.data.dao.RemoteDao
import com.elmezo.papaya.data.dao.SurveyResponseDao
import com.elmezo.papaya.data.database.LocalSurveys
import com.elmezo.papaya.data.entity.HistoryItemModel
import com.elmezo.papaya.data.entity.RemoteItemModel
import com.elmezo.papaya.data.entity.SurveyResponseModel
import com.elmezo.papaya.data.model.SurveyModel
import com.elmezo.papaya.data.model.SurveyQuestionModel
import com.elmezo.papaya.data.model.SurveyResponseAnswerModel
import com.elmezo.papaya.util.toMillis
import java.time.LocalDateTime
import java.time.ZoneId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * The repository for fetching and configuring surveys for users.
 */
@Singleton
class SurveysRepository @Inject constructor(
    private val historyDao: HistoryDao,
    localSurveys: LocalSurveys,
    private val profileDao: ProfileDao,
    private val remoteDao: RemoteDao,
    private val surveyResponseDao: SurveyResponseDao
) {
    /**
     * All database work and emissions run here on the IO dispatcher. Public methods return at
     * once, and their effects arrive later through the flows.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    private val surveysFlow = MutableStateFlow<List<SurveyModel>>(listOf())
    val readSurveysFlow: StateFlow<List<SurveyModel>> = surveysFlow

    private val hasNewContentSurveysFlow = MutableStateFlow(false)
    val readHasNewContentSurveysFlow: StateFlow<Boolean> = hasNewContentSurveysFlow

    /**
     * With no replay, a signal emitted while nothing collects is never delivered to later
     * collectors. The same holds for the rating flow.
     */
    private val surveySubmittedFlow = MutableSharedFlow<Unit>()
    val readSurveySubmittedFlow: SharedFlow<Unit> = surveySubmittedFlow.asSharedFlow()

    private val appRatingFlow = MutableSharedFlow<Unit>()
    val readAppRatingFlow: SharedFlow<Unit> = appRatingFlow.asSharedFlow()

    /**
     * Read once at construction. Fetches filter and copy this list but never change it.
     */
    private val existingSurveys = localSurveys.existingSurveys

    init {
        // Fetches surveys whenever the user information changes.
        coroutineScope.launch {
            // Collects for the repository's lifetime. Each non-null user starts a new fetch, and
            // null users are ignored.
            profileDao.getUser().collect { user ->
                user?.let {
                    fetchSurveys(it.isParticipatingInResearch)
                }
            }
        }
    }

    /**
     * Keeps track of surveys that are completed or opened, and only populates the observable list
     * of surveys with surveys that have not yet been taken by the user.
     * @param participateInResearch if false, no new survey content is flagged.
     */
    fun fetchSurveys(participateInResearch: Boolean) {
        // Because of take(1) below, each call produces one snapshot. Later database changes appear
        // only after another call.
        coroutineScope.launch {
            combine(
                surveyResponseDao.getAll(),
                historyDao.getAll()
            ) { surveyResponses, historyItems ->
                val filteredSurveys =
                    existingSurveys.filter { survey ->
                        if (survey.isRecurring == true) {
                            // A recurring survey can only be submitted again a month after the
                            // latest response.
                            val recurringSurveyResponses =
                                surveyResponseDao.getResponsesFromSurveyWithId(survey.surveyId)
                                    .orEmpty()
                                    .sortedByDescending { it.creationDate.toMillis() }
                            if (recurringSurveyResponses.isEmpty()) {
                                true
                            } else {
                                // Only the newest response matters. The survey returns once the
                                // current local time is strictly past that response's creation
                                // time plus one calendar month.
                                LocalDateTime.now(ZoneId.systemDefault()).isAfter(
                                    recurringSurveyResponses.first().creationDate.plusMonths(1)
                                )
                            }
                        } else {
                            // A one-time survey disappears once any stored response carries its
                            // id.
                            surveyResponses.none { surveyResponse -> surveyResponse.surveyId == survey.surveyId }
                        }
                    }
                // A recurring survey with id s1 and two stored responses gets the key s1-2. After
                // the next submission the key becomes s1-3, so the survey counts as new again
                // until it is opened.
                filteredSurveys.map { survey ->
                    val surveyId =
                        if (survey.isRecurring == true) {
                            "${survey.surveyId}-${
                                surveyResponseDao.getResponsesFromSurveyWithId(
                                    survey.surveyId
                                ).orEmpty().size
                            }"
                        } else {
                            survey.surveyId
                        }
                    val surveyHistoryEntities = historyItems.filter { it.isSurvey() }
                    survey.copy(
                        isNew = surveyHistoryEntities.none { it.itemId == surveyId }
                    )
                }
            }.take(1).collect { surveys ->
                val hasNew = participateInResearch && surveys.any { survey -> survey.isNew }
                // The flag is emitted before the list. It is false whenever participateInResearch
                // is false, even if some surveys are new.
                hasNewContentSurveysFlow.emit(hasNew)
                surveysFlow.emit(surveys)
            }
        }
    }

    fun addOpenedSurveyToHistory(survey: SurveyModel) {
        coroutineScope.launch {
            // This must match the key built in fetchSurveys, or opening a recurring survey would
            // never clear its new flag.
            val surveyId =
                if (survey.isRecurring == true) {
                    "${survey.surveyId}-${
                        surveyResponseDao.getResponsesFromSurveyWithId(survey.surveyId)
                            .orEmpty().size
                    }"
                } else {
                    survey.surveyId
                }
            historyDao.insert(HistoryItemModel(survey = survey.copy(surveyId = surveyId)))
        }
    }

    /**
     * Submits the survey, stores the response and queues it for the remote.
     * @param survey the survey - where the question text and selected responses are specified.
     * @param originalQuestions the original survey questions.
     */
    fun submitSurvey(survey: SurveyModel, originalQuestions: List<SurveyQuestionModel>) {
        // Specifies the user's selected answers.
        val answers =
            hashMapOf<Int, SurveyResponseAnswerModel>().apply {
                // Keys are positions in originalQuestions, matched by question text. With
                // originals A, B, C and answered questions C, A, the map holds only keys 0 and 2.
                // If question texts repeat, the first match wins.
                originalQuestions.forEachIndexed { index, originalQuestion ->
                    // We don't assume the order of questions is consistent with the original list of questions.
                    val matchingQuestion =
                        survey.questions.find { it.question == originalQuestion.question }
                    if (matchingQuestion != null) {
                        put(index, SurveyResponseAnswerModel(question = matchingQuestion))
                    }
                }
            }
        // Computed before launching so that the score is null, not 0, when no scored answer was
        // selected.
        val hasQuestionWithScores =
            survey.questions.any { question ->
                question.answers.any { it.isSelected && it.score != null }
            }

        coroutineScope.launch {
            val surveyResponseModel =
                SurveyResponseModel(
                    surveyId = survey.surveyId,
                    score =
                        if (hasQuestionWithScores) {
                            // Calculate the sum of the user's selected answers.
                            survey.questions.sumOf {
                                // Each question adds the score of its first selected scored
                                // answer, or 0. Selected scores 3 and 2 plus one unscored question
                                // give 5.
                                it.answers.find { answer -> answer.isSelected && answer.score != null }?.score ?: 0
                            }
                        } else {
                            null
                        },
                    answers = answers
                )
            // The response is stored before the remote entry that refers to it by id. The remote
            // entry uses survey.surveyId as given, not the recurring history key.
            surveyResponseDao.insert(surveyResponseModel)
            remoteDao.insert(
                RemoteItemModel.createSurveyItem(
                    id = surveyResponseModel.id,
                    itemId = survey.surveyId,
                    itemBeingUpdated = false
                )
            )

            // Sent only after both inserts, so listeners react to a submission that is already
            // stored.
            surveySubmittedFlow.emit(Unit)
        }
    }

    fun showAppRatingFlow() {
        coroutineScope.launch {
            appRatingFlow.emit(Unit)
        }
    }
}

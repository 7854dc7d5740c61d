package com.elmezo.papaya.surveys

import android.os.Looper
import com.elmezo.papaya.data.DataLayer
import com.elmezo.papaya.data.await
import com.elmezo.papaya.data.entity.SurveyResponseModel
import com.elmezo.papaya.di.PapayaDatabaseModule
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.ui.surveys.details.SurveyDetailsViewModel
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

private const val MONTHLY = "8e868165-f643-4c3e-9a33-f6a73d0d2d04"
private const val DLQI = "1531a449-da5f-49b3-b66b-8f0460332464"

@RunWith(RobolectricTestRunner::class)
class SurveyRulesTest {
    private val data = DataLayer()

    @After
    fun tearDown() = data.close()

    private fun listedSurveyIds(): List<String> {
        data.surveys.fetchSurveys(true)
        return await { data.surveys.readSurveysFlow.value.takeIf { it.isNotEmpty() } }.map { it.surveyId }
    }

    /** Runs the view model's main-thread work until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        await {
            shadowOf(Looper.getMainLooper()).idle()
            true.takeIf { done() }
        }
    }

    @Test
    fun answeredRecurringSurveyComesBackAMonthAfterItsLastAnswer() {
        val responses = PapayaDatabaseModule.provideSurveyDao(PapayaDatabaseModule.providePapayaDatabase(data.context))
        runBlocking {
            responses.insert(SurveyResponseModel(surveyId = MONTHLY, score = null, answers = emptyMap()))
            responses.insert(
                SurveyResponseModel(
                    surveyId = DLQI, score = 3, answers = emptyMap(),
                    creationDate = LocalDateTime.now().minusMonths(1).minusDays(1)
                )
            )
        }

        assertEquals(listOf(DLQI), listedSurveyIds())
    }

    @Test
    fun questionsFollowTheChosenAnswersAndRequiredOnesAreChecked() {
        listedSurveyIds()
        val viewModel = SurveyDetailsViewModel(data.api, LocalRepository(data.context, data.localDataSource), data.surveys)
        viewModel.openSurveyWithId(MONTHLY)
        idleUntil { viewModel.readDisplayedSurveyFlow.value.surveyId == MONTHLY }
        val questions = { viewModel.readDisplayedSurveyFlow.value.questions }
        // The free-text follow-up shows only after an "unsatisfied" answer.
        assertEquals(3, questions().size)

        viewModel.validateAnswers()
        idleUntil { true }
        assertEquals(false, questions().first().isValidAnswer)
        assertFalse(viewModel.readShowSubmissionConfirmationDialog.value)

        val overall = questions().first()
        viewModel.onSelectedAnswer(overall, overall.answers.first { it.title == "Not very happy" })
        assertEquals(4, questions().size)
        assertTrue(questions()[1].isFreeText())

        viewModel.validateAnswers()
        idleUntil { viewModel.readShowSubmissionConfirmationDialog.value }
        assertTrue(questions().all { it.isValidAnswer == true })

        viewModel.onSelectedAnswer(questions().first(), overall.answers.first { it.title == "Mostly happy" })
        assertEquals(3, questions().size)
    }
}

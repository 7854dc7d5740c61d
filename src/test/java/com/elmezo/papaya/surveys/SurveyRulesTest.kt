/*
 * Checks, on Robolectric and without UI, which surveys the data layer lists once responses are
 * stored. A monthly survey answered now drops out, while another answered a month and a day ago is
 * listed again. The data layer is closed after each test.
 */
package com.elmezo.papaya.surveys

import com.elmezo.papaya.data.DataLayer
import com.elmezo.papaya.data.await
import com.elmezo.papaya.data.entity.SurveyResponseModel
import com.elmezo.papaya.di.PapayaDatabaseModule
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private const val MONTHLY = "8e868165-f643-4c3e-9a33-f6a73d0d2d04"
private const val DLQI = "1531a449-da5f-49b3-b66b-8f0460332464"

@RunWith(RobolectricTestRunner::class)
class SurveyRulesTest {
    private val data = DataLayer()

    @After
    fun tearDown() = data.close()

    private fun listedSurveyIds(): List<String> {
        // fetchSurveys(true) starts the load, and await polls the flow until it holds at least one
        // survey.
        data.surveys.fetchSurveys(true)
        return await { data.surveys.readSurveysFlow.value.takeIf { it.isNotEmpty() } }.map { it.surveyId }
    }

    @Test
    fun answeredRecurringSurveyComesBackAMonthAfterItsLastAnswer() {
        // Responses go into the same database the data layer reads, built through the module's
        // provider functions.
        val responses = PapayaDatabaseModule.provideSurveyDao(PapayaDatabaseModule.providePapayaDatabase(data.context))
        runBlocking {
            // No creation date is given, so the model's default applies.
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
}

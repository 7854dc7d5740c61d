package com.elmezo.papaya.surveys

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.elmezo.papaya.AppTest
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.UserSettingsInfoModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

private const val MONTHLY_ID = "8e868165-f643-4c3e-9a33-f6a73d0d2d04"
private const val MONTHLY = "Monthly check-in: how is Papaya working for you?"
private const val DLQI = "Skin and everyday life check"
private const val FOLLOW_UP = "Sorry to hear that. What should we improve first?"

/** The surveys tab: research participation, the list, and a survey answered and sent. */
// A tall screen, so that the whole survey lies above its submit button.
@Config(qualifiers = "h3000dp")
class SurveysTabTest : AppTest() {

    private fun openSurveys() {
        launch()
        waitUntil { count(text(R.string.journal_empty_entries_title)) == 1 }
        compose.onNode(
            hasText(text(R.string.tab_name_surveys)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        ).performClick()
    }

    @Test
    fun turningResearchOnShowsTheSurveys() {
        saveProfile(UserSettingsInfoModel(participateInResearch = false))
        openSurveys()
        waitUntil { count(text(R.string.surveys_not_available_data_sharing_off_title)) == 1 }
        compose.onNode(isToggleable()).performClick()
        waitUntil { count(MONTHLY) == 1 && count(DLQI) == 1 }
    }

    @Test
    fun anAnsweredSurveyIsCheckedSavedAndSent() {
        saveProfile()
        openSurveys()
        waitUntil { count(MONTHLY) == 1 }
        // The profile has its server id once the start-up sync is done.
        waitUntil { runBlocking { database.profileDao().getUser().first() }?.userAccountInfo?.remoteProfileId != null }

        click(MONTHLY)
        waitUntil { count("Very happy") == 1 }
        // The required first question is flagged while unanswered.
        click(text(R.string.submit))
        waitUntil { count(text(R.string.error_message_input_field_required)) == 1 }

        // The follow-up shows only after an unhappy answer.
        click("Not very happy")
        waitUntil { count(FOLLOW_UP) == 1 }
        click("Mostly happy")
        waitUntil { count(FOLLOW_UP) == 0 }
        click("Not very happy")
        waitUntil { count(FOLLOW_UP) == 1 }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Faster sync")
        // The optional multiple-choice question stays unanswered.

        click(text(R.string.submit))
        waitUntil { count(text(R.string.dialog_title_confirm_submission)) == 1 }
        compose.onAllNodesWithText(text(R.string.submit)).onLast().performClick()

        // Back on the list, the answered survey waits for next month.
        waitUntil { count(MONTHLY) == 0 && count(DLQI) == 1 }
        waitUntil { server.surveyEntries.isNotEmpty() }
        val entry = server.surveyEntries.single().getAsJsonArray("entries").single().asJsonObject
        assertEquals(MONTHLY_ID, entry["survey_id"].asString)
        assertEquals(
            listOf("Not very happy", "Faster sync", "", ""),
            entry.getAsJsonArray("responses").map { it.asJsonObject["answer"].asString }
        )
    }
}

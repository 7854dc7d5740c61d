/*
 * Walks a new user from the intro through the onboarding pages. An invalid email, birth date and
 * zip are entered first so that each is refused. The test then checks the profile saved in the
 * database and the profile the server received. The helpers find controls by semantics alone.
 * forward taps the textless tappable node furthest right and lowest. pick opens a wheel picker and
 * scrolls one of its wheels. pickOption opens the first empty field's list and taps an option.
 * Every action is followed by waitUntil on the text of the next state, since screens change
 * asynchronously.
 */
package com.elmezo.papaya.onboarding

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.elmezo.papaya.AppTest
import com.elmezo.papaya.R
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** A new user from the intro through the eight onboarding pages to the journal. */
@Config(qualifiers = "h1200dp")
class OnboardingTest : AppTest() {

    /**
     * Fields still blank; taking the first match each time moves down the form as the fields fill.
     */
    private val emptyField = hasClickAction() and hasText("")

    private fun shown(text: String) =
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun type(hint: Int, value: String) = compose.onNodeWithText(text(hint)).performTextInput(value)

    /** Taps the forward arrow (the lowest of the rightmost tappable images) and waits for [next]. */
    private fun forward(next: String) {
        val icon = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.EditableText)
        val nodes = compose.onAllNodes(icon).fetchSemanticsNodes().map { it.boundsInRoot }
        // Nodes with empty bounds are not laid out on screen and are skipped. Among the rest, the
        // rightmost node wins, and a tie goes to the one with the lowest bottom edge.
        val arrow = nodes.indices.filter { !nodes[it].isEmpty }
            .maxWith(compareBy({ nodes[it].right }, { nodes[it].bottom }))
        compose.onAllNodes(icon)[arrow].performClick()
        waitUntil { shown(next) }
    }

    /** Taps [field] and picks the [index]th entry of the picker's [wheel]th wheel. */
    private fun pick(field: SemanticsMatcher, wheel: Int, index: Int) {
        compose.onAllNodes(field).onFirst().performClick()
        waitUntil { shown(text(R.string.done)) }
        // The picker's wheels are the nodes that accept scroll-to-index, counted in tree order.
        compose.onAllNodes(hasScrollToIndexAction())[wheel].performScrollToIndex(index)
        click(text(R.string.done))
        waitUntil { !shown(text(R.string.done)) }
    }

    private fun pickOption(option: String) {
        compose.onAllNodes(emptyField).onFirst().performClick()
        waitUntil { shown(option) }
        click(option)
        // Waits until the option's text appears exactly once, meaning the list has closed and only
        // the field shows the value.
        waitUntil { shown(option) && compose.onAllNodes(hasText(option)).fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun badEmailZipAndBirthDateAreRefusedThenTheProfileIsSavedSentAndTheJournalOpens() {
        launch()
        waitUntil { shown(text(R.string.get_started)) }
        click(text(R.string.get_started))
        waitUntil { !shown(text(R.string.get_started)) }
        forward(text(R.string.input_hint_first_name))

        type(R.string.input_hint_first_name, "Ada")
        type(R.string.input_hint_last_name, "Lovelace")
        type(R.string.input_hint_email, "ada.example.org")
        // With a bad email, forward stays on the page and shows the format error instead of the
        // next page.
        forward(text(R.string.error_message_input_invalid_email_format))
        compose.onNodeWithText("ada.example.org").performTextReplacement("ada@example.org")
        forward(text(R.string.input_label_date_of_birth))

        // The year wheel spans 120 years either side of today.
        pick(emptyField, wheel = 2, index = 120 - 10)
        pickOption("Female")
        compose.onAllNodes(emptyField).onFirst().performClick() // height
        waitUntil { shown(text(R.string.done)) }
        // Done without scrolling keeps the picker's preset height.
        click(text(R.string.done))
        type(R.string.input_hint_weight, "60.5")
        // A race of the user's own, typed in the dialog that "other" opens.
        compose.onAllNodes(emptyField).onFirst().performClick()
        waitUntil { shown(text(R.string.other_please_specify)) }
        click(text(R.string.other_please_specify))
        enterCustomEntry("Basque")
        waitUntil { shown("Basque") && !shown(text(R.string.dialog_title_custom_entry)) }
        pickOption("Hispanic or Latino")
        pickOption(text(R.string.united_states))
        type(R.string.input_hint_zip_code, "1234")
        // The birth year ten years back brings up the age-restriction dialog instead of the next
        // page; done closes it.
        forward(text(R.string.dialog_title_age_restriction))
        click(text(R.string.done))
        // The date field now shows that year, so it is found by the year instead of as an empty
        // field.
        val tenYearsAgo = hasClickAction() and hasText(LocalDate.now().minusYears(10).year.toString(), substring = true)
        // On a wheel that starts 120 years back, index 90 gives a year thirty years ago, old
        // enough to pass.
        pick(tenYearsAgo, wheel = 2, index = 120 - 30)
        // With the age accepted, the four-digit zip is the next thing refused.
        forward(text(R.string.error_message_input_invalid_zip_code))
        compose.onNodeWithText("1234").performTextReplacement("12345")
        forward(text(R.string.input_label_age_onset))

        pick(emptyField, wheel = 0, index = 12) // symptom onset age: "not sure", 1, 2, …
        // The Hurley stage and photo pages are passed with their defaults.
        forward(text(R.string.onboarding_medical_step_2_hurley_stage_label))
        forward(text(R.string.onboarding_profile_photo_label))
        forward(text(R.string.skip)) // no photo: a dialog offers to set one or skip
        click(text(R.string.skip))
        waitUntil { shown(text(R.string.toolbar_title_onboarding_security)) }
        forward(text(R.string.dialog_title_biometric_authentication)) // no choice: enable or skip
        click(text(R.string.skip))
        waitUntil { shown(app.getString(R.string.onboarding_confirmation_label_welcome, "Ada")) }
        // Frames at a phone's pace: the test clock would otherwise end onboarding's exit, and
        // with it the view model that sends the saved profile, before the database has stored it.
        compose.mainClock.autoAdvance = false
        // An empty string is contained in any text, so the wait inside forward passes as soon as
        // anything is shown; the real wait follows.
        forward("") // the checkmark
        // Each check steps one frame, so the exit animation moves frame by frame until the profile
        // reaches the server.
        waitUntil { compose.mainClock.advanceTimeByFrame(); server.profiles.isNotEmpty() }
        compose.mainClock.autoAdvance = true
        waitUntil { shown(text(R.string.journal_empty_entries_title)) }

        // The first value emitted by getUser; the !! fails the test if no profile was stored.
        val saved = runBlocking { database.profileDao().getUser().first()!! }
        assertEquals("Lovelace", saved.userAccountInfo!!.lastName)
        assertEquals("ada@example.org", saved.userAccountInfo!!.email)
        assertEquals("12345", saved.userAccountInfo!!.zipCode)
        assertEquals("Basque", saved.userAccountInfo!!.race)
        assertEquals(12, saved.userMedicalInfo!!.symptomsStartAge)
        // The location sent joins the country and the zip with a comma.
        assertEquals("United States, 12345", server.profiles.single()["location"].asString)
        assertEquals(12, server.profiles.single()["age_when_symptoms_began"].asInt)
    }
}

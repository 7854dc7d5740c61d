/*
 * Covers the profile screen, its edit page, data export, logout and template deletion in settings,
 * starting from a journal with a saved profile that is already marked as synced. openProfile
 * writes the rows before launch so the app finds them at start, waits for the journal's title, and
 * then taps the toolbar avatar. tapIcon splits textless tappable nodes into the toolbar band
 * (bottom edge at most 56) and the area below it. Toolbar icons are counted from the right end,
 * the others from the top, so a test names an icon by its position.
 */
package com.elmezo.papaya.profile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.elmezo.papaya.AppTest
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.data.entity.TriggerModel
import com.elmezo.papaya.data.model.UserAccountInfoModel
import com.elmezo.papaya.data.model.UserMedicalInfoModel
import java.time.Duration
import java.time.LocalDate
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile, edit profile and settings, opened from the journal's toolbar on a tall screen. */
@Config(qualifiers = "h1200dp")
class ProfileTest : AppTest() {

    /**
     * Height 70 is shown as 5' 10'' and the birth date thirty years back as age 30, as
     * profileShowsTheSavedValues expects.
     */
    private val profile = ProfileModel(
        userAccountInfo = UserAccountInfoModel(
            firstName = "Ada", lastName = "Lovelace", dateOfBirth = LocalDate.now().minusYears(30),
            gender = "Female", race = "Asian", ethnicity = "Hispanic or Latino", email = "ada@example.org",
            location = "United States", zipCode = "12345",
            // Already sent to the server, as after onboarding.
            remoteProfileId = "profile-1", upToDateWithRemoteService = true
        ),
        userMedicalInfo = UserMedicalInfoModel(height = 70, weight = 60.5, symptomsStartAge = 12)
    )

    private val symptom = SymptomModel(id = "symptom-1")

    private fun shown(text: String) = count(text) > 0

    /**
     * Taps the [index]th icon (a tappable image without text): in the toolbar counted from its end,
     * else counted from the top of the screen below it.
     */
    private fun tapIcon(index: Int, inToolbar: Boolean = true) {
        val icon = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        val nodes = compose.onAllNodes(icon).fetchSemanticsNodes().map { it.boundsInRoot }
        // Nodes with empty bounds are dropped. Comparing the band test with inToolbar keeps either
        // the toolbar nodes or the ones below.
        val picked = nodes.indices.filter { !nodes[it].isEmpty && (nodes[it].bottom <= 56f) == inToolbar }
            .sortedBy { if (inToolbar) -nodes[it].right else nodes[it].top }
        compose.onAllNodes(icon)[picked[index]].performClick()
    }

    /** Starts on the journal with the profile and one symptom entry saved, then opens the profile. */
    private fun openProfile() {
        runBlocking {
            database.profileDao().insert(profile)
            database.symptomDao().insert(symptom)
        }
        launch()
        // The journal's title stands beside its tab's label.
        waitUntil { count(text(R.string.tab_name_journal)) == 2 }
        tapIcon(0) // the avatar
        waitUntil { shown(text(R.string.toolbar_title_profile)) }
    }

    @Test
    fun profileShowsTheSavedValues() {
        openProfile()
        // Each value must appear somewhere on the screen; the value itself is the failure message.
        listOf(
            "Ada Lovelace", "30", "5' 10''", "60.5", "Female", "Asian", "Hispanic or Latino", "12",
            "United States, 12345", "ada@example.org"
        ).forEach { assertTrue(it, shown(it)) }
    }

    @Test
    fun editedLastNameIsShownOnTheProfileAndSentToTheServer() {
        openProfile()
        tapIcon(0) // edit
        waitUntil { shown(text(R.string.toolbar_title_edit_profile)) }
        compose.onNodeWithText("Lovelace").performTextReplacement("Byron")
        click(text(R.string.save))

        waitUntil { shown("Ada Byron") }
        // Launch sent nothing (the server is up to date), so this is the edit's PATCH.
        waitUntil { server.profiles.isNotEmpty() }
        // The request carries the stored remote id, so the edit updated the existing profile
        // instead of creating a new one.
        assertEquals("profile-1", server.profiles.single()["profile_id"].asString)
        // The accepted PATCH marks the stored profile up to date again.
        waitUntil { runBlocking { database.profileDao().getUser().first() }!!.userAccountInfo!!.upToDateWithRemoteService }
    }

    @Test
    fun exportSharesAZipHoldingTheEntries() {
        runBlocking { database.reportDao().insert(ReportModel(id = "report-1")) }
        openProfile()
        click(text(R.string.profile_export_my_data))

        var shared: Intent? = null
        // nextStartedActivity consumes the recorded start, so each poll sees either a new start or
        // null.
        waitUntil { scenario.onActivity { shared = shadowOf(it).nextStartedActivity }; shared != null }
        // The started intent wraps the send intent under EXTRA_INTENT, as a share chooser does.
        val send = shared!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/zip", send.type)
        val zip = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The zip in the app's cache that the shared uri names.
        val file = app.cacheDir.walk().single { it.name == zip.lastPathSegment }
        // Maps each entry's name to its bytes read as text; generateSequence stops when nextEntry
        // returns null.
        val files = ZipInputStream(file.inputStream()).use { input ->
            generateSequence { input.nextEntry }.associate { it.name to input.readBytes().decodeToString() }
        }
        assertTrue(files.getValue("symptoms.json").contains(symptom.id))
        assertTrue(files.getValue("users.json").contains("Lovelace"))
        assertTrue(files.getValue("reports.json").contains("report-1"))

        // One tap exports once: data saved afterwards is not shared again.
        runBlocking { database.reportDao().insert(ReportModel(id = "report-2")) }
        // Past the 1.5 s the view model keeps the first export's uri.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        shared = null
        // A second share within five seconds would make the wait succeed; a timeout is the
        // expected result here.
        assertTrue(runCatching {
            compose.waitUntil(5_000) { scenario.onActivity { shared = shadowOf(it).nextStartedActivity }; shared != null }
        }.isFailure)
    }

    @Test
    fun logoutInTwoStepsEmptiesTheDatabaseAndShowsTheIntro() {
        runBlocking { database.reportDao().insert(ReportModel(id = "report-1")) }
        openProfile()
        click(text(R.string.logout))
        waitUntil { shown(text(R.string.dialog_title_logout_confirmation_first)) }
        // Takes the last node with that label, the one in the dialog, since the same text can
        // appear elsewhere.
        compose.onAllNodesWithText(text(R.string.log_out)).onLast().performClick()
        waitUntil { shown(text(R.string.dialog_action_logout)) }
        click(text(R.string.dialog_action_logout))

        waitUntil { shown(text(R.string.intro_welcome_patient_support_app)) }
        // Polled, because the rows may still be cleared after the intro appears.
        waitUntil { runBlocking { database.symptomDao().count() + database.reportDao().count() } == 0 }
        assertNull(runBlocking { database.profileDao().getUser().first() })
    }

    @Test
    fun settingsDeletesTheTemplatesWithASnackbar() {
        runBlocking {
            // Each row is flagged with isTemplate = 1; these are the rows that getTemplateEntry
            // must no longer find at the end.
            database.symptomDao().insert(SymptomModel(id = "symptom-template", isTemplate = 1))
            database.triggerDao().insert(TriggerModel(id = "trigger-template", isTemplate = 1))
            database.treatmentDao().insert(TreatmentModel(id = "treatment-template", isTemplate = 1))
        }
        saveProfile()
        launch()
        waitUntil { count(text(R.string.tab_name_journal)) == 2 }
        tapIcon(1) // settings, beside the avatar
        waitUntil { shown(text(R.string.toolbar_title_settings)) }
        listOf(
            R.string.snackbar_title_template_deleted_symptom,
            R.string.snackbar_title_template_deleted_trigger,
            R.string.snackbar_title_template_deleted_treatment
        ).forEachIndexed { i, title ->
            tapIcon(i, inToolbar = false) // the delete icons
            // Each delete icon shows its own snackbar, in symptom, trigger, treatment order from
            // the top of the screen.
            waitUntil { shown(text(title)) }
        }
        // All three template lookups must return null, which shows that the rows were removed from
        // the database and not only from the screen.
        waitUntil {
            runBlocking {
                listOf(database.symptomDao().getTemplateEntry(), database.triggerDao().getTemplateEntry(),
                    database.treatmentDao().getTemplateEntry()).all { it == null }
            }
        }
    }
}

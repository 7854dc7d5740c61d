package com.elmezo.papaya.journal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import com.elmezo.papaya.AppTest
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.entity.TriggerModel
import com.elmezo.papaya.data_source.LocalDataSource
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The journal's jobs as a user does them, in the app started from MainActivity, on a phone-sized
 * screen (the treatment drawer is taller than Robolectric's default screen).
 */
@Config(qualifiers = "w360dp-h780dp")
class JournalJobsTest : AppTest() {

    private val density get() = app.resources.displayMetrics.density
    private val noDescription = SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
    private val noText = SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
    private val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and noDescription

    /** As if the weekly reminder was just finished, so closing an entry goes back to the journal. */
    private fun reminderFinishedNow() = runBlocking {
        val job = Job()
        PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + job)) {
            app.preferencesDataStoreFile(app.packageName + ".user_storage")
        }.edit { it[LocalDataSource.KEY_JOURNAL_REMINDER_TIMESTAMP] = System.currentTimeMillis() }
        job.cancelAndJoin()
    }

    private fun tap(text: String, index: Int = 0) {
        waitUntil { count(text) > index }
        compose.onAllNodesWithText(text)[index].performClick()
    }

    /** Picks an item of an open dropdown and waits until the dropdown is gone, as it takes the next tap otherwise. */
    private fun choose(item: String) {
        waitUntil { compose.onAllNodes(isPopup()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(item) and hasAnyAncestor(isPopup()))[0].performScrollTo().performClick()
        waitUntil { compose.onAllNodes(isPopup()).fetchSemanticsNodes().isEmpty() }
    }

    /** The journal's options button is its only button without a description or text. */
    private fun openNewEntry(option: Int) {
        compose.onAllNodes(button)[0].performClick()
        openEntry(text(option).uppercase())
    }

    /** Taps a journal row or option and waits until the tabs, which take taps at the bottom while they go, are gone. */
    private fun openEntry(text: String) {
        tap(text)
        waitUntil { count(text(R.string.tab_name_reports)) == 0 }
    }

    /** The toolbar's back arrow, the first button without a description. */
    private fun toolbarBack() = compose.onAllNodes(button)[0].performClick()

    private fun systemBack() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** Saves the open entry and waits until its snackbar, which covers the lower buttons, is gone. */
    private fun save(gist: String) {
        tap(text(R.string.save))
        waitUntil { count(text(R.string.snackbar_title_journal_entry_created)) == 1 }
        waitUntil { count(gist) == 1 && count(text(R.string.snackbar_title_journal_entry_created)) == 0 }
    }

    /** Taps the pain slider at [level]: its track runs 3 dp inside the row of step labels 1 to 10, 24 dp above them. */
    private fun tapPainLevel(level: Int) {
        val one = compose.onAllNodesWithText("1")[0].fetchSemanticsNode().boundsInRoot
        val ten = compose.onAllNodesWithText("10")[0].fetchSemanticsNode().boundsInRoot
        val width = (ten.center.x - one.center.x) / 0.9f
        val inset = 3 * density
        val left = one.center.x - width * 0.05f + inset
        val x = left + (level - 1) / 9f * (width - 2 * inset)
        compose.onRoot().performTouchInput { click(Offset(x, one.top - 24 * density)) }
    }

    /** Taps the body map at a fraction of the picture, which lies centred between the side switch and the side labels. */
    private fun tapBodyMap(fx: Float, fy: Float) {
        waitUntil { count(text(R.string.body_parts_body_orientation_front)) == 1 }
        val top = compose.onAllNodesWithText(text(R.string.body_parts_body_orientation_front))[0]
            .fetchSemanticsNode().boundsInRoot.top
        val bottom = compose.onAllNodesWithText(text(R.string.body_parts_body_side_left))[0]
            .fetchSemanticsNode().boundsInRoot.bottom + 16 * density
        val root = compose.onRoot().fetchSemanticsNode().boundsInRoot
        val picture = app.getDrawable(R.drawable.front)!!
        val scale = minOf(
            1f, (root.width - 16 * density) / picture.intrinsicWidth,
            (bottom - top - 16 * density) / picture.intrinsicHeight
        )
        val width = picture.intrinsicWidth * scale
        val height = picture.intrinsicHeight * scale
        val x = root.center.x - width / 2 + fx * width
        val y = (top + bottom) / 2 - height / 2 + fy * height
        compose.onRoot().performTouchInput { click(Offset(x, y)) }
    }

    /**
     * Picks [option] under the drawer's "+" and answers the picker or camera it starts; each photo
     * then shows as a thumbnail with its delete button beside the "+".
     */
    private fun addPhoto(option: String, photos: Int, answer: (Intent) -> Intent) {
        val row = hasClickAction() and hasParent(hasScrollToIndexAction())
        compose.onAllNodes(row).onLast().performClick()
        choose(option)
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, answer(request.intent))
        }
        waitUntil { compose.onAllNodes(row).fetchSemanticsNodes().size == 2 * photos + 1 }
    }

    /** Picks [day], in this month or the last, on the journal's calendar. */
    private fun showDay(day: LocalDate) {
        if (day.month != LocalDate.now().month) compose.onNode(hasContentDescription("Previous month")).performClick()
        waitUntil { count("${day.dayOfMonth}") > 0 }
        // Days of the neighbouring months show the same number but take no taps.
        compose.onAllNodesWithText("${day.dayOfMonth}").fetchSemanticsNodes().indices.forEach {
            compose.onAllNodesWithText("${day.dayOfMonth}")[it].performClick()
        }
    }

    @Test
    fun journalTabPicksADayOrTodayListsOpensAndSwipesAwayEntriesAndOffersTheMissingKinds() {
        val today = LocalDate.now()
        runBlocking {
            database.triggerDao().insert(TriggerModel(id = "t", associatedDate = today, triggers = listOf("Heat")))
            database.symptomDao().insert(SymptomModel(id = "s", associatedDate = today.minusDays(1), painLevel = 4f))
        }
        reminderFinishedNow()
        saveProfile()
        launch()
        waitUntil { count("1 trigger") == 1 }

        // The add menu offers only the kinds the day has no entry of.
        compose.onAllNodes(button)[0].performClick()
        waitUntil { count(text(R.string.journal_new_entry_option_symptoms).uppercase()) == 1 }
        assertEquals(1, count(text(R.string.journal_new_entry_option_possible_triggers).uppercase()))
        compose.onAllNodes(button).onLast().performClick()

        showDay(today.minusDays(1))
        waitUntil { count("pain 4 of 10") == 1 && count("1 trigger") == 0 }
        compose.onNode(hasContentDescription("Today")).performClick()
        waitUntil { count("1 trigger") == 1 && count("pain 4 of 10") == 0 }

        openEntry("1 trigger")
        waitUntil { count("Heat") == 1 }
        toolbarBack()
        waitUntil { count("1 trigger") == 1 }
        compose.onNode(hasText("1 trigger")).performTouchInput { swipeLeft() }
        waitUntil { count(text(R.string.journal_empty_entries_title)) == 1 }
        assertEquals(0, runBlocking { database.triggerDao().count() })
    }

    @Test
    fun symptomWithPainAndTwoPhysicalSymptomsIsSavedListedReopenedChangedAndDeleted() {
        reminderFinishedNow()
        launchOnJournal()
        openNewEntry(R.string.journal_new_entry_option_symptoms)
        waitUntil { count("10") == 1 }
        tapPainLevel(6)
        tap(text(R.string.add_new))
        choose("Itching")
        tap(text(R.string.add_new))
        choose("Swelling")
        save("pain 6 of 10")
        val saved = runBlocking { database.symptomDao().getAll().first().single() }
        assertEquals(listOf("Itching", "Swelling"), saved.physicalSymptoms)
        assertEquals(6, Math.round(saved.painLevel))

        openEntry("pain 6 of 10")
        waitUntil { count("Swelling") == 1 }
        tapPainLevel(3)
        tap("Itching")
        save("pain 3 of 10")
        assertEquals(listOf("Swelling"), runBlocking { database.symptomDao().getById(saved.id)!!.physicalSymptoms })

        openEntry("pain 3 of 10")
        tap(text(R.string.delete))
        tap(text(R.string.delete), 1)
        waitUntil { count(text(R.string.journal_empty_entries_title)) == 1 }
        assertEquals(0, runBlocking { database.symptomDao().count() })
    }

    @Test
    fun triggerWithTwoTriggersIsSavedAndListed() {
        reminderFinishedNow()
        launchOnJournal()
        openNewEntry(R.string.journal_new_entry_option_possible_triggers)
        tap(text(R.string.add_new))
        choose("Stress")
        tap(text(R.string.add_new))
        choose("Heat")
        save("2 triggers")
        assertEquals(listOf("Stress", "Heat"), runBlocking { database.triggerDao().getAll().first().single().triggers })
    }

    /**
     * On a 320 dp wide screen: on a wider one Robolectric, whose keyboard never connects, measures
     * the custom-entry dialog at two widths in turn while its text field has focus, and never idles.
     */
    @Test
    @Config(qualifiers = "w320dp-h780dp")
    fun customTriggerIsTypedSavedOfferedAgainAndRemovedFromTheOptions() {
        val inMenu = { name: String -> compose.onAllNodes(hasText(name) and hasAnyAncestor(isPopup())).fetchSemanticsNodes().size }
        reminderFinishedNow()
        launchOnJournal()
        openNewEntry(R.string.journal_new_entry_option_possible_triggers)
        tap(text(R.string.add_new))
        choose(text(R.string.other))
        enterCustomEntry("Pollen")
        save("1 trigger")
        assertEquals(listOf("Pollen"), runBlocking { database.triggerDao().getAll().first().single().otherTriggers })

        // Kept with the app's settings, it is offered again, with a remove icon that takes it off the options.
        openEntry("1 trigger")
        tap(text(R.string.add_new))
        waitUntil { inMenu("Pollen") == 1 }
        compose.onNode(hasClickAction() and noText and hasAnyAncestor(isPopup())).performClick()
        waitUntil { inMenu("Pollen") == 0 }
    }

    @Test
    fun treatmentWithAnOtherMedicinePickedOnTheSearchScreenAndADoseIsSavedAndListed() {
        reminderFinishedNow()
        launchOnJournal()
        openNewEntry(R.string.journal_new_entry_option_treatments)
        val add = hasContentDescription(text(R.string.add_new))
        waitUntil { compose.onAllNodes(add).fetchSemanticsNodes().size == 7 }
        // The third list holds the medicines by mouth.
        compose.onAllNodes(add)[2].performClick()
        val dose = text(R.string.treatment_details_drawer_title_dosing_oral_medication)
        waitUntil { count(dose) == 1 }
        compose.onNode(hasClickAction() and hasParent(hasText(dose)) and noText).performClick()
        choose(text(R.string.other))
        // The empty field under "Other" opens the search screen, whose pick comes back into the drawer.
        compose.onAllNodes(hasClickAction() and hasText("") and !hasSetTextAction())[0].performClick()
        tap("Water pill")
        waitUntil { count("Water pill") == 1 && count(dose) == 1 }
        compose.onNode(hasText(text(R.string.input_hint_dosing)) and hasSetTextAction()).performTextInput("200")
        compose.onAllNodesWithText(text(R.string.save)).onLast().performClick()
        waitUntil { count("Water pill") == 1 && count(dose) == 0 }
        save("1 treatment")
        val medicine = runBlocking { database.treatmentDao().getAll().first().single().oralMedications.single() }
        assertEquals("Water pill" to "200", medicine.type to medicine.dosing.value)
    }

    @Test
    fun photosEntryWithABodyPartPickedOnTheBodyMapAndPhotosFromGalleryAndCameraOneDeletedIsSavedAndListed() {
        reminderFinishedNow()
        launchOnJournal()
        openNewEntry(R.string.journal_new_entry_option_photos)
        tap(text(R.string.add_new))
        tapBodyMap(0.497f, 0.086f)
        val face = text(R.string.body_parts_option_front_head)
        waitUntil { count(face) == 1 }

        val options = app.resources.getStringArray(R.array.photo_options)
        val picked = File(app.cacheDir, "picked.jpg").apply { writeText("gallery") }
        addPhoto(options[0], 1) { Intent().setData(Uri.fromFile(picked)) }
        addPhoto(options[1], 2) {
            val output = it.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            File(File(app.cacheDir, "images"), output.lastPathSegment!!).writeText("camera")
            Intent()
        }
        // The gallery photo, opened full screen (its thumbnail's own delete button covers its lower end), is deleted there.
        val row = hasClickAction() and hasParent(hasScrollToIndexAction())
        compose.onAllNodes(row)[0].performTouchInput { click(Offset(width / 4f, height / 4f)) }
        waitUntil { compose.onAllNodes(isDialog()).fetchSemanticsNodes().size == 1 }
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).onLast().performClick()
        waitUntil { compose.onAllNodes(row).fetchSemanticsNodes().size == 3 }
        tap(text(R.string.save))
        waitUntil { count(face) == 0 }
        toolbarBack()
        waitUntil { count(face) == 1 }
        save("1 region, 1 photo")

        val part = runBlocking { database.photosDao().getAll().first().single().bodyParts.single() }
        assertEquals(1, part.bodyPartOrdinal)
        val images = File(app.cacheDir, "images")
        assertEquals(listOf("camera"), part.photos.map { File(images, it).readText() })
        assertTrue(images.list()!!.none { it.startsWith("temp_") })

        // An edited entry, once saved, leaves nothing behind: a new entry on another day starts empty.
        openEntry("1 region, 1 photo")
        waitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        compose.onNode(hasSetTextAction()).performTextInput("Left cheek")
        save("1 region, 1 photo")
        showDay(LocalDate.now().minusDays(1))
        waitUntil { count(text(R.string.journal_empty_entries_title)) == 1 }
        openNewEntry(R.string.journal_new_entry_option_photos)
        compose.mainClock.advanceTimeBy(1_000)
        assertEquals(0, count(face))
    }

    @Test
    fun leavingAnEditedTriggerOrTreatmentWithBackAsksAboutTheUnsavedChanges() {
        reminderFinishedNow()
        launchOnJournal()
        openNewEntry(R.string.journal_new_entry_option_possible_triggers)
        tap(text(R.string.add_new))
        choose("Heat")
        systemBack()
        tap(text(R.string.cancel))
        waitUntil { count(text(R.string.dialog_title_unsaved_changes)) == 0 }
        toolbarBack()
        tap(text(R.string.discard))
        waitUntil { count(text(R.string.journal_empty_entries_title)) == 1 }

        openNewEntry(R.string.journal_new_entry_option_treatments)
        waitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        compose.onNode(hasSetTextAction()).performTextInput("Cream at night")
        systemBack()
        tap(text(R.string.discard))
        waitUntil { count(text(R.string.journal_empty_entries_title)) == 1 }
        assertEquals(0, runBlocking { database.triggerDao().count() + database.treatmentDao().count() })
    }

    @Test
    fun reminderShowsAfterTheFirstClosedEntryAndNotAgainOnceFinished() {
        launchOnJournal()
        // Saved even with nothing in it; the treatment screen asks for the reminder like the others.
        openNewEntry(R.string.journal_new_entry_option_treatments)
        tap(text(R.string.save))
        waitUntil { count(text(R.string.journal_reminder_benefits_title)) == 1 }
        waitUntil { count(text(R.string.snackbar_title_journal_entry_created)) == 0 }
        // The forward arrow, at the bottom end, is the last sized button without text or description.
        fun tapForward() = compose.onAllNodes(hasClickAction() and noDescription and noText).fetchSemanticsNodes()
            .last { it.size.height > 0 }.boundsInRoot.center.let { compose.onRoot().performTouchInput { click(it) } }
        tapForward()
        tap(text(R.string.journal_reminder_pre_permissions_maybe_later))
        waitUntil { count(text(R.string.journal_reminder_permission_declined_message)) == 1 }
        tapForward()
        waitUntil { count("0 treatments") == 1 }

        openNewEntry(R.string.journal_new_entry_option_possible_triggers)
        tap(text(R.string.add_new))
        choose("Stress")
        save("1 trigger")
        assertEquals(0, count(text(R.string.journal_reminder_benefits_title)))
    }
}

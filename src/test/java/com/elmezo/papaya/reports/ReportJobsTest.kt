/*
 * Runs the Reports tab end to end in Compose UI tests on Robolectric, over one seeded week of
 * journal data. insertWeek writes symptoms, triggers, a treatment and photo entries, with real
 * JPEG files, before the app starts, and openReportsTab then opens the tab. newReport and pickDate
 * fill the new-report form, and openWeekReport creates the six-days-back report and opens its
 * details. The tests find unlabeled icon buttons by the row they sit on (iconsBeside), read the
 * details through shownTexts and check the stored reports through reports(). The PdfPages shadow
 * takes over PdfDocument's native calls, so the export can write a file whose page sizes the
 * export test reads back.
 */
package com.elmezo.papaya.reports

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.provider.OpenableColumns
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import coil.imageLoader
import com.elmezo.papaya.AppTest
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.data.entity.TriggerModel
import com.elmezo.papaya.data.model.BodyPartModel
import com.elmezo.papaya.util.getDateString
import com.elmezo.papaya.util.getJournalEntryDetailsFormat
import com.elmezo.papaya.util.toReportPhotoDetailsFormat
import java.awt.image.BufferedImage
import java.io.File
import java.io.OutputStream
import java.time.Duration
import java.time.LocalDate
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The report jobs from the Reports tab, over a week of journal entries: symptoms with pain and
 * flare on three days, triggers on three, a treatment, photos of a front and a back body part.
 */
@Config(shadows = [ReportJobsTest.PdfPages::class])
class ReportJobsTest : AppTest() {

    /**
     * Read once per test instance, and every seeded day and expected label is derived from it.
     */
    private val today = LocalDate.now()
    /**
     * Counts forward from six days ago: day(0) is today minus 6, day(4) is today minus 2 and
     * day(6) is today, so the week spans seven days inclusive.
     */
    private fun day(n: Long) = today.minusDays(6 - n)
    /**
     * The list label expected for the report from day(0) to today: both ends in journal-entry
     * format, joined by an en dash.
     */
    private val week = "${day(0).getJournalEntryDetailsFormat()} – ${today.getJournalEntryDetailsFormat()}"

    /**
     * Must run before the app launches, which openReportsTab ensures by calling it first.
     */
    private fun insertWeek() = runBlocking(Dispatchers.IO) {
        // Both dates of each entry are day(n), and the flag argument is flare > 0, so day 0
        // records pain without a flare.
        suspend fun symptom(n: Long, pain: Float, flare: Float, physical: List<String>, emotional: List<String> = listOf()) =
            database.symptomDao().insert(
                SymptomModel("s$n", day(n), day(n), flare > 0, flare, pain, emotional, physicalSymptoms = physical)
            )
        // Pains 2, 4 and 6 average to the "4/10" shown. Three of seven days have pain (43%) and
        // two have a flare (29%). Itch is named three times out of four physical symptoms (75%)
        // and Redness once (25%).
        symptom(0, 2f, 0f, listOf("Itch"), listOf("Stress"))
        symptom(2, 4f, 3f, listOf("Itch"))
        symptom(4, 6f, 5f, listOf("Itch", "Redness"))
        // Heat falls on days 1 and 5 and Dust on day 3. Dust precedes the day-4 flare, giving
        // 100%. Heat precedes the day-2 flare but follows the day-4 one, giving 50%.
        listOf(1L to "Heat", 3L to "Dust", 5L to "Heat").forEach { (n, trigger) ->
            database.triggerDao().insert(TriggerModel("t$n", day(n), day(n), listOf(trigger)))
        }
        // The single treatment, one day of "Cream", which the details show as a one-day duration.
        database.treatmentDao().insert(TreatmentModel("c2", day(2), day(2), topicals = listOf("Cream")))
        // Both parts lie at the middle of the 200x400 body image, one on each side.
        val chest = BodyPartModel(positionX = 100f, positionY = 200f, bodyPartOrdinal = 5, orientation = 0)
        // Same position as the chest and a different orientation value, so it can be reached only
        // from the other side of the body map.
        val buttock = BodyPartModel(positionX = 100f, positionY = 200f, bodyPartOrdinal = 32, orientation = 1)
        // Each photo a real image, as the journal keeps it among the app's images.
        val images = File(app.cacheDir, "images").apply { mkdirs() }
        listOf("a.jpg", "b.jpg", "c.jpg").forEach {
            // Writes a black 200x100 JPEG through the desktop ImageIO, so the image loader has
            // real bytes to decode.
            ImageIO.write(BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "jpg", File(images, it))
        }
        // Chest gets photos on days 1 and 3, giving it a "1 / 2" pager, and the buttock one photo
        // on day 3. That makes three photos, and with entries on days 0 to 5, six of seven days
        // (86%) hold an entry.
        database.photosDao().insert(PhotosModel("p1", day(1), day(1), listOf(chest.copy(photos = listOf("a.jpg")))))
        database.photosDao().insert(
            PhotosModel("p3", day(3), day(3), listOf(chest.copy(photos = listOf("b.jpg")), buttock.copy(photos = listOf("c.jpg"))))
        )
    }

    /**
     * The first emission of the report table's flow, taken off the main thread.
     */
    private fun reports() = runBlocking(Dispatchers.IO) { database.reportDao().getAll().first() }

    private fun openReportsTab() {
        insertWeek()
        launchOnJournal()
        // Requiring the Tab role as well keeps any other node with the same text out of the match.
        val tab = hasText(text(R.string.tab_name_reports)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        compose.onNode(tab).performClick()
        // The empty-list title confirms that the tab has opened and that no report exists yet.
        waitUntil { count(text(R.string.reports_empty_list_title)) == 1 }
    }

    /** A tap on a button wherever the screen is scrolled (Robolectric's screen is small). */
    private fun SemanticsNodeInteraction.press() = performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Takes the first match, since a label can appear more than once on screen.
     */
    private fun tap(label: String) = compose.onAllNodesWithText(label).onFirst().press()

    /** Buttons without a label (icons) level with [label], left to right. */
    private fun iconsBeside(label: String): List<SemanticsNodeInteraction> {
        // Row bounds come from the first node carrying the label. Candidates are clickable nodes
        // with no Text, kept when their vertical center lies within the row's top..bottom and
        // ordered by their left edge.
        val row = compose.onAllNodesWithText(label)[0].fetchSemanticsNode().boundsInRoot
        val icons = compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
        // withIndex runs before the filter, so each kept node still maps back to its interaction
        // in icons.
        return icons.fetchSemanticsNodes().withIndex()
            .filter { it.value.boundsInRoot.center.y in row.top..row.bottom }
            .sortedBy { it.value.boundsInRoot.left }.map { icons[it.index] }
    }

    /** Sets the [field]th date field of the new report, now showing [shown], to [date] on the picker's wheels. */
    private fun pickDate(field: Int, shown: LocalDate, date: LocalDate) {
        // field indexes only the nodes showing that date. When start and end both show today, 0 is
        // the start field and 1 is the end field.
        compose.onAllNodesWithText(shown.getDateString())[field].performClick()
        val wheels = compose.onAllNodes(hasScrollToIndexAction())
        // The year wheel holds the current year at index 120, so a date in the previous year
        // scrolls to 119. Month and day indexes are zero-based.
        wheels[2].performScrollToIndex(date.year - today.year + 120)
        wheels[1].performScrollToIndex(date.monthValue - 1)
        wheels[0].performScrollToIndex(date.dayOfMonth - 1)
        compose.onNodeWithText(text(R.string.done)).performClick()
    }

    private fun newReport(startDaysAgo: Long) {
        // single() fails unless exactly one unlabeled button sits level with the sort label; that
        // button opens the new-report form.
        iconsBeside(text(R.string.reports_tab_most_recent)).single().performClick()
        waitUntil { count(text(R.string.toolbar_title_new_report)) == 1 }
        // With 0, both dates stay at today.
        if (startDaysAgo > 0) pickDate(0, today, today.minusDays(startDaysAgo))
        tap(text(R.string.create))
    }

    private fun openWeekReport() {
        openReportsTab()
        newReport(6)
        waitUntil { count(week) == 1 }
        tap(week)
        // The total-entries value "10" appears only once the details have loaded.
        waitUntil { "10" in shownTexts() }
    }

    /** The report's texts as shown (not its export copy behind them), top to bottom. */
    private fun shownTexts(): List<String> {
        // Every vertically scrollable node is a candidate, and the lowest one on screen (largest
        // top) is taken as the report body.
        val columns = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .fetchSemanticsNodes()
        // Depth-first: a node's own texts come before its children's, which gives reading order
        // from top to bottom. If no scrollable node exists, the result is empty.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrElse(SemanticsProperties.Text) { listOf() }.map { it.text } + node.children.flatMap(::texts)
        return columns.maxByOrNull { it.boundsInRoot.top }?.let(::texts) ?: listOf()
    }

    /**
     * Top edge in root coordinates, so a smaller value means higher on screen.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun createdReportsAreListedByRecencyOrSeverity() {
        openReportsTab()
        newReport(6)
        waitUntil { count(week) == 1 && count(text(R.string.snackbar_title_new_report)) == 1 }
        // 6 matches the highest pain inserted, on day 4.
        assertEquals(1, count(app.getString(R.string.reports_item_severity, 6)))
        // A report of today alone holds no symptoms.
        newReport(0)
        val todayOnly = "${today.getJournalEntryDetailsFormat()} – ${today.getJournalEntryDetailsFormat()}"
        waitUntil { count(todayOnly) == 1 }
        assertEquals(1, count(app.getString(R.string.reports_item_severity, 0)))

        // By default the newest report is listed first.
        assertTrue(top(todayOnly) < top(week))
        tap(text(R.string.reports_tab_most_severe))
        // Sorting by severity moves the week report, severity 6, above the today-only one,
        // severity 0.
        waitUntil { top(week) < top(todayOnly) }
    }

    @Test
    fun detailsShowTheCountsChartsAndCorrelationsOfTheWeek() {
        openWeekReport()
        val texts = shownTexts()
        // Each value is the text that follows its label in reading order, and the label doubles as
        // the failure message.
        fun assertRows(vararg rows: Pair<String, String>) = rows.forEach { (label, value) ->
            assertEquals(label, value, texts[texts.indexOf(label) + 1])
        }
        assertRows(
            // Summary: 3 symptoms, 3 triggers, 1 treatment and 3 photos on 6 of the 7 days.
            text(R.string.report_details_report_total_entries) to "10",
            text(R.string.report_details_report_days_with_one_entry) to "86%",
            text(R.string.report_details_report_days_with_reported_flare) to "29%",
            text(R.string.report_details_report_days_with_reported_pain) to "43%",
            text(R.string.report_details_report_average_pain_level) to "4/10",
            "Cream" to app.getString(R.string.report_details_taken_treatments_duration, 1),
            // Dust came a day before the flare of day 4; heat once before the flare of day 2, once after.
            "Dust" to "100%",
            "Heat" to "50%",
            // The physical and emotional pies
            "Itch" to "75% (3)",
            "Redness" to "25% (1)",
            "Stress" to "100% (1)"
        )
        assertTrue(app.getString(R.string.report_details_physical_symptoms_info, 57) in texts)
        assertTrue(app.getString(R.string.report_details_emotional_symptoms_info, 14) in texts)
        // Three photos across the two photo entries.
        assertTrue(app.getString(R.string.report_details_label_photos, 3) in texts)
        // Trigger frequency: a bar per day, its date under every fourth.
        val heat = texts.lastIndexOf("Heat")
        assertEquals(listOf(day(0), day(4)).map { "${it.monthValue}/${it.dayOfMonth}" }, texts.subList(heat + 1, heat + 3))
    }

    @Test
    fun exportWritesAOnePagePdfAndOffersItToShare() {
        openWeekReport()
        // A device draws the screen before a tap can reach it; Robolectric draws only when asked.
        scenario.onActivity {
            val screen = it.window.decorView
            screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
        }
        // Index 1 of the toolbar icons, ordered left to right, starts the export.
        iconsBeside(text(R.string.toolbar_title_my_report))[1].performClick()
        var chooser: Intent? = null
        // Polls until the activity records a started intent. nextStartedActivity consumes it, so a
        // later call sees only new starts.
        waitUntil { scenario.onActivity { chooser = shadowOf(it).nextStartedActivity }; chooser != null }

        // The chooser carries the actual share intent in EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        // The receiving app can open the content URI only with this read grant.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.elmezo.papaya.fileprovider", uri.authority)
        // The provider finds the file under the cache folder (Robolectric can't open it through the provider on Java 17).
        val file = File(app.cacheDir, "data/${uri.lastPathSegment}")
        // The provider reports the same size as the file on disk, which shows that the URI
        // resolves to that file.
        val size = app.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)!!.use { it.moveToFirst(); it.getLong(0) }
        assertEquals(file.length(), size)
        val pdf = file.readText()
        // Captures width and height from every MediaBox that PdfPages wrote, one per page.
        val pages = Regex("/MediaBox \\[0 0 (\\d+) (\\d+)]").findAll(pdf).map { it.groupValues.drop(1).map(String::toInt) }.toList()
        // One page as tall as the whole report.
        assertEquals(1, pages.size)
        // Height must exceed width and width must be positive; the pair is the failure message.
        assertTrue(pages[0].toString(), pages[0][1] > pages[0][0] && pages[0][0] > 0)
        waitUntil { count(text(R.string.snackbar_title_export_report)) == 1 }

        // The shared file is let go two seconds later, with no second share.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        compose.waitForIdle()
        scenario.onActivity { assertNull(shadowOf(it).nextStartedActivity) }
    }

    /** Taps the body image [dy] pixels below its middle, between the side switch and the side labels. */
    private fun tapBody(side: Int, dy: Float = 0f) {
        // Vertical bounds run from the side switch's label down to 16dp below the side labels, and
        // the tap lands at their midpoint, the root's horizontal center, plus dy.
        val top = compose.onNodeWithText(text(side)).fetchSemanticsNode().boundsInRoot.top
        val labels = compose.onAllNodesWithText(text(R.string.body_parts_body_side_right))[0].fetchSemanticsNode().boundsInRoot
        val bottom = labels.bottom + 16 * compose.density.density
        compose.onRoot().performTouchInput { click(Offset(centerX, (top + bottom) / 2 + dy)) }
    }

    /** Whether the viewer's image loader holds the decoded photo [name]. */
    private fun photoShown(name: String) =
        app.imageLoader.memoryCache!!.keys.any { it.key.endsWith("/images/$name") }

    @Test
    fun bodyMapShowsBothPartsAndOpensTheirPhotos() {
        openWeekReport()
        tap(text(R.string.report_details_view_bodymap))
        waitUntil { count(text(R.string.toolbar_title_report_photos_details)) == 1 }
        // Beside a circle nothing opens.
        tapBody(R.string.body_parts_body_orientation_front, dy = -150f)
        compose.waitForIdle()
        assertEquals(1, count(text(R.string.toolbar_title_report_photos_details)))

        tapBody(R.string.body_parts_body_orientation_front)
        waitUntil { count(text(R.string.body_parts_option_front_right_chest)) == 1 }
        // The first chest photo, from day 1, shows its date.
        assertEquals(1, count(day(1).toReportPhotoDetailsFormat()))
        waitUntil { photoShown("a.jpg") }
        compose.onNodeWithText("1 / 2").assertIsDisplayed()
        val (previous, next) = iconsBeside("1 / 2").onEach { it.assertIsDisplayed() }
        // On the first photo, previous does nothing; the pager does not wrap.
        previous.press()
        assertEquals(1, count("1 / 2"))
        next.press()
        waitUntil { count("2 / 2") == 1 }
        assertEquals(1, count(day(3).toReportPhotoDetailsFormat()))
        waitUntil { photoShown("b.jpg") }
        // On the last photo, next leaves the counter at "2 / 2".
        next.press()
        assertEquals(1, count("2 / 2"))

        // The leftmost icon beside the part title returns to the body map.
        iconsBeside(text(R.string.body_parts_option_front_right_chest))[0].performClick()
        waitUntil { count(text(R.string.body_parts_body_orientation_front)) == 1 }
        // Tapping the side switch flips the map to the back.
        tap(text(R.string.body_parts_body_orientation_front))
        waitUntil { count(text(R.string.body_parts_body_orientation_back)) == 1 }
        tapBody(R.string.body_parts_body_orientation_back)
        waitUntil { count(text(R.string.body_parts_option_back_left_buttock)) == 1 }
        // The buttock has only the day-3 photo.
        assertEquals(1, count("1 / 1"))
    }

    @Test
    fun reportEndingBeforeItsStartOrAfterTodayIsRefused() {
        openReportsTab()
        iconsBeside(text(R.string.reports_tab_most_recent)).single().performClick()
        waitUntil { count(text(R.string.toolbar_title_new_report)) == 1 }
        // Sets the end field, index 1 of the two fields showing today, to yesterday.
        pickDate(1, today, today.minusDays(1))
        tap(text(R.string.create))
        waitUntil { count(text(R.string.snackbar_message_error_new_report_start_date)) == 1 }

        // Only the end field now shows yesterday, so index 0 is the end field, set here to
        // tomorrow.
        pickDate(0, today.minusDays(1), today.plusDays(1))
        tap(text(R.string.create))
        waitUntil { count(text(R.string.snackbar_message_error_new_report_end_date)) == 1 }
        // After each refusal the form stays open.
        assertEquals(1, count(text(R.string.toolbar_title_new_report)))

        // Discard goes back to the list without a report.
        tap(text(R.string.discard))
        waitUntil { count(text(R.string.reports_empty_list_title)) == 1 }
        // Discarding saves nothing.
        assertEquals(listOf<Any>(), reports())
    }

    @Test
    fun deleteAfterConfirmationRemovesTheReportFromTheList() {
        openWeekReport()
        // The third toolbar icon from the left opens the delete dialog.
        iconsBeside(text(R.string.toolbar_title_my_report))[2].performClick()
        waitUntil { count(text(R.string.dialog_title_delete_report)) == 1 }
        tap(text(R.string.delete))
        waitUntil { count(text(R.string.reports_empty_list_title)) == 1 }
        assertEquals(0, count(week))
        assertEquals(listOf<Any>(), reports())
    }

    /**
     * Robolectric has no PDF natives, in either graphics mode: this one keeps the pages the app's
     * PdfDocument makes and writes them out as a bare PDF page list.
     */
    @Implements(PdfDocument::class)
    class PdfPages {
        /**
         * Robolectric injects the real PdfDocument this shadow belongs to, so the pages the app
         * finished are readable here.
         */
        @RealObject
        lateinit var document: PdfDocument

        /**
         * Returns a non-zero handle so the document counts as open.
         */
        @Implementation
        protected fun nativeCreateDocument() = 1L

        @Implementation
        protected fun nativeWriteTo(ptr: Long, out: OutputStream, chunk: ByteArray) {
            // Writes only a header, one page dictionary with its width and height per finished
            // page, and an end marker, with no page content. ptr and chunk go unused.
            val pages = document.pages.joinToString("") { "<< /Type /Page /MediaBox [0 0 ${it.pageWidth} ${it.pageHeight}] >>\n" }
            out.write("%PDF-1.4\n$pages%%EOF\n".toByteArray())
        }

        companion object {
            @JvmStatic
            @Implementation
            protected fun nativeStartPage(ptr: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) = 1L
        }
    }
}

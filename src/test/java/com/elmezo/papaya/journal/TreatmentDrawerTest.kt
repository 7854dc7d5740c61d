/*
 * Exercises TreatmentDetailViewModel as the treatment screen drives it: choosing or typing a wash,
 * saving it, and reopening the new-entry screen from the draft left behind. View models built from
 * the same DataLayer share its journal, which is where the draft outlives the first view model.
 */
package com.elmezo.papaya.journal

import com.elmezo.papaya.R
import com.elmezo.papaya.data.DataLayer
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.ui.journal.treatmentDetail.TreatmentDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The treatment entry's bottom drawer and its draft, as TreatmentDetailScreen drives them. */
@RunWith(RobolectricTestRunner::class)
class TreatmentDrawerTest {
    private val data = DataLayer()
    private val context = data.context
    /**
     * The localized label of the other option, so the test selects the same value the screen
     * offers.
     */
    private val other = context.getString(R.string.other)

    @After
    fun tearDown() = data.close()

    private fun newViewModel() = TreatmentDetailViewModel(
        AnalyticsRepository(context, data.localDataSource), data.api, context, data.journal,
        LocalRepository(context, data.localDataSource)
    )

    @Test
    fun drawerSavesTheOptionOrTheTypedOtherAndTheDraftLastsUntilLeftUnchanged() {
        val viewModel = newViewModel()
        fun saveEnabled() = viewModel.readTreatmentBottomDrawerInfo.value.isSaveButtonEnabled

        // Save stays disabled for an empty choice, and for the other option until a custom value
        // is typed.
        viewModel.updateSelectedValue("")
        assertFalse(saveEnabled())
        viewModel.updateSelectedValue(other)
        assertFalse(saveEnabled())
        viewModel.updateCustomValue("Salt water")
        assertTrue(saveEnabled())
        // Index -1 adds a new wash; the later call with index 0 replaces that wash, which is why
        // the list ends as Soap alone.
        viewModel.addOrUpdateWash(-1)
        viewModel.updateSelectedValue("Soap")
        assertTrue(saveEnabled())
        viewModel.addOrUpdateWash(0)
        assertEquals(listOf("Soap"), viewModel.readCurrentTreatmentFlow.value.washes)

        // The create screen opened again starts from the draft, which counts as no change.
        val reopened = newViewModel().apply { enteredWithID("0") }
        assertEquals(listOf("Soap"), reopened.readCurrentTreatmentFlow.value.washes)
        // Back on a draft that is left unchanged shows no unsaved-changes dialog and clears the
        // draft from the journal.
        reopened.onBackButtonPressed()
        assertFalse(reopened.readShowUnsavedChangesDialog.value)
        assertNull(data.journal.readTemporaryNewTreatmentEntry.value)
    }
}

/*
 * Checks LoadingDialog against a MutableStateFlow that the test owns. The message is read from the
 * same string resource the dialog is given, and each write to the flow is followed by an
 * assertion.
 */
package com.elmezo.papaya.custom

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.LoadingDialog
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The report screens' loading dialog follows its flow: Unit shows it and null hides it again.
 */
@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {
    @get:Rule
    val composeRule = createComposeRule()

    @Test
    fun unitShowsTheDialogAndNullHidesIt() {
        val show = MutableStateFlow<Unit?>(null)
        composeRule.setContent { LoadingDialog(show, R.string.new_report_label_loading_dialog) }
        val message = RuntimeEnvironment.getApplication().getString(R.string.new_report_label_loading_dialog)
        composeRule.onNodeWithText(message).assertDoesNotExist()

        // The assertion after each write waits for Compose to go idle, so the dialog has
        // recomposed with the new value before it is checked.
        show.value = Unit
        composeRule.onNodeWithText(message).assertExists()

        show.value = null
        composeRule.onNodeWithText(message).assertDoesNotExist()
    }
}

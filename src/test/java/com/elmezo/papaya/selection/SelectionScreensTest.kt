/*
 * Exercises the two option pickers in Compose UI tests. The search-and-select path goes from the
 * journal menu into the oral-medication drawer, types a prefix, picks a match, then enters a
 * custom name through "Other". The multi-select path skips onboarding ahead by writing its private
 * page state through reflection, ticks two treatments and checks that both come back.
 * entryViewModel and clickBelow supply the reflection lookup and the tap on unlabeled icons that
 * both tests need.
 */
package com.elmezo.papaya.selection

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.elmezo.papaya.AppTest
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.OnboardingPageModel
import com.elmezo.papaya.ui.onboarding.OnboardingViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Test

/** The two pickers: search-and-select from the treatment drawer, multi-select from onboarding. */
class SelectionScreensTest : AppTest() {

    /** The view model that lives in a back-stack entry of the app's navigation. */
    private inline fun <reified VM : ViewModel> entryViewModel(): VM {
        // Set inside onActivity, which runs the lambda on the activity, and returned afterwards.
        var found: VM? = null
        scenario.onActivity { activity ->
            val store = activity.viewModelStore
            // The navigation's store is found by class simple name among the activity's view
            // models.
            val navigation = store.keys().map { store[it]!! }.first { it.javaClass.simpleName == "NavControllerViewModel" }
            @Suppress("UNCHECKED_CAST")
            val entryStores = navigation.javaClass.getDeclaredField("viewModelStores")
                .apply { isAccessible = true }.get(navigation) as Map<String, ViewModelStore>
            // Flattens every back-stack entry's view models and fails unless exactly one has type
            // VM.
            found = entryStores.values.flatMap { s -> s.keys().map { s[it] } }.filterIsInstance<VM>().single()
        }
        return found!!
    }

    /** Taps the nearest tappable leaf below [label]: the app's add buttons are bare icons. */
    private fun clickBelow(label: String) {
        // The unmerged tree gives the label's own bounds rather than those of a merged parent.
        val bottom = compose.onNodeWithText(label, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.bottom
        // Leaves are clickable nodes without clickable descendants, so a card that contains the
        // icon is not taken instead.
        val tappable = compose.onAllNodes(hasClickAction() and !hasAnyDescendant(hasClickAction()), useUnmergedTree = true)
        val tops = tappable.fetchSemanticsNodes().map { it.boundsInRoot.top }
        // Picks the leaf whose top is lowest at or below the label's bottom, judged vertically
        // only. minBy throws if no leaf lies below.
        tappable[tops.indices.filter { tops[it] >= bottom }.minBy { tops[it] }].performClick()
    }

    @Test
    fun searchAndSelectFindsAnOptionByItsFirstLettersOrTakesATypedOneAndHandsItBack() {
        launchOnJournal()
        // The menu button is the one Button-role node without a content description.
        val menuButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        compose.onNode(menuButton).performClick()
        // The menu shows this option in upper case.
        val treatments = text(R.string.journal_new_entry_option_treatments).uppercase()
        waitUntil { count(treatments) == 1 }
        click(treatments)
        waitUntil { count(text(R.string.treatment_details_label_oral_medication)) == 1 }
        // The drawer of medicines by mouth, its "Other" and the field that asks for more options.
        compose.onAllNodesWithContentDescription(text(R.string.add_new))[2].performClick()
        waitUntil { count(text(R.string.treatment_details_drawer_label_kind_of_oral_medication)) == 1 }
        clickBelow(text(R.string.treatment_details_drawer_label_kind_of_oral_medication))
        waitUntil { count(text(R.string.other)) == 1 }
        click(text(R.string.other))
        waitUntil { count(text(R.string.treatment_details_drawer_label_other_oral_medication)) == 1 }
        clickBelow(text(R.string.treatment_details_drawer_label_other_oral_medication))

        waitUntil { count(text(R.string.toolbar_title_more_options_oral_medications)) == 1 }
        // "di" keeps "Diabetes pill" and drops "Water pill", which shows matching on first
        // letters.
        compose.onNode(hasSetTextAction()).performTextInput("di")
        // "Other" stays listed whatever is typed.
        waitUntil { count("Water pill") == 0 && count("Diabetes pill") == 1 && count(text(R.string.other)) == 1 }
        click("Diabetes pill")
        // The picker closes and the form shows the chosen option.
        waitUntil { count(text(R.string.toolbar_title_more_options_oral_medications)) == 0 && count("Diabetes pill") == 1 }

        // "Other" asks for a name of the user's own, which goes back the same way.
        clickBelow(text(R.string.treatment_details_drawer_label_other_oral_medication))
        waitUntil { count(text(R.string.toolbar_title_more_options_oral_medications)) == 1 }
        click(text(R.string.other))
        enterCustomEntry("Metformin")
        waitUntil { count(text(R.string.toolbar_title_more_options_oral_medications)) == 0 && count("Metformin") == 1 }
    }

    @Test
    fun multiSelectHandsBackTwoTickedOptions() {
        // launch rather than launchOnJournal, so the app starts on onboarding.
        launch()
        waitUntil { count(text(R.string.get_started)) == 1 }
        click(text(R.string.get_started))
        waitUntil { count(text(R.string.get_started)) == 0 }
        compose.waitForIdle()
        // Onboarding goes on to its treatments step (its earlier steps are onboarding's own tests).
        val onboarding = entryViewModel<OnboardingViewModel>()
        @Suppress("UNCHECKED_CAST")
        (onboarding.javaClass.getDeclaredField("onboardingPageState").apply { isAccessible = true }
            .get(onboarding) as MutableStateFlow<OnboardingPageModel?>).value = OnboardingPageModel.MedicalInformationStep2
        waitUntil { count(text(R.string.onboarding_medical_step_2_treatments_label)) == 1 }

        clickBelow(text(R.string.onboarding_medical_step_2_treatments_label))
        waitUntil { count(text(R.string.toolbar_title_multi_selection_treatments)) == 1 }
        click("Antibiotic pills")
        click("Surgery")
        // Done returns both ticked options to the form at once.
        click(text(R.string.done))
        waitUntil {
            count(text(R.string.toolbar_title_multi_selection_treatments)) == 0 &&
                count("Antibiotic pills") == 1 && count("Surgery") == 1
        }
    }
}

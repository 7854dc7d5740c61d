/*
 * Drives the Resources tab in Compose UI tests on a screen tall enough for every card to be
 * composed. One test narrows the provider list by country, then by region, and compares the names
 * that remain. The other opens a support group and the guide, and checks the intents the app
 * starts: a web link for the group, and a PDF served through the app's file provider for the
 * guide.
 */
package com.elmezo.papaya.resources

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.elmezo.papaya.AppTest
import com.elmezo.papaya.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * In seeded order. Choosing Canada is expected to keep the last two, and Ontario only the third.
 */
private val PROVIDERS = listOf("Dr. Maya Ortega", "Dr. Ethan Park", "Dr. Aisha Mensah", "Dr. Lucas Fournier")

/** The resources tab: providers by country and region, support groups and the guide. */
// A tall screen, so that every card of the list is composed.
@Config(qualifiers = "h3000dp")
class ResourcesTabTest : AppTest() {

    // filter keeps the order of this list, not the screen's, so the comparisons check which names
    // appear and not where. A name counts only when shown exactly once.
    private fun shownProviders() = PROVIDERS.filter { count(it) == 1 }

    private fun openResources() {
        launchOnJournal()
        compose.onNode(
            hasText(text(R.string.tab_name_resources)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        ).performClick()
    }

    // Takes the most recent start recorded on the application and consumes it, so each call sees
    // the next one.
    private fun startedIntent(): Intent = shadowOf(app).nextStartedActivity

    @Test
    fun providersFollowTheChosenCountryAndRegion() {
        openResources()
        waitUntil { shownProviders() == PROVIDERS }

        // The country filter is opened through its all-countries label, and the region filter the
        // same way below.
        click(text(R.string.resources_filters_all_countries))
        click("Canada")
        waitUntil { shownProviders() == PROVIDERS.drop(2) }
        click(text(R.string.resources_filters_all_regions))
        click("Ontario")
        waitUntil { shownProviders() == listOf("Dr. Aisha Mensah") }
    }

    @Test
    fun aGroupOpensItsLinkAndTheGuideOpensThePdf() {
        openResources()
        click(text(R.string.resources_tab_groups))
        waitUntil { count("Caregivers Corner") == 1 }
        click("Caregivers Corner")
        startedIntent().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://example.org/community/caregivers", it.dataString)
        }

        click(text(R.string.resources_tab_guide))
        waitUntil { count(text(R.string.view_guide)) == 1 }
        click(text(R.string.view_guide))
        startedIntent().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("application/pdf", it.type)
            // The viewer gets the guidebook copied from the assets, through the app's file provider.
            assertEquals("com.elmezo.papaya.fileprovider", it.data!!.authority)
            assertEquals("HS-Guidebook-5-22-2023.pdf", it.data!!.lastPathSegment)
        }
    }
}

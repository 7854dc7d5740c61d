/*
 * Checks settings kept by LocalDataSource through DataLayer: the custom trigger list, and the flow
 * that says whether the notification permission may be requested. Writes return before they land,
 * so each check polls with await.
 */
package com.elmezo.papaya.data

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalDataSourceTest {
    private val data = DataLayer()
    private val source = data.localDataSource

    @After
    fun tearDown() = data.close()

    private fun triggers() = runBlocking { source.customTriggers.first() }

    @Test
    fun customTriggersKeepTheOrderTheyWereAddedInWithoutDuplicates() {
        source.addCustomTrigger("dust")
        await { triggers().takeIf { it.size == 1 } }
        source.addCustomTrigger("heat")
        await { triggers().takeIf { it.size == 2 } }
        // "Dust" after "dust" keeps one entry in its first place; names come back with a capital
        // first letter, so the list reaches size three only once "cold" lands.
        source.addCustomTrigger("Dust")
        source.addCustomTrigger("cold")
        assertEquals(listOf("Dust", "Heat", "Cold"), await { triggers().takeIf { it.size == 3 } })

        source.removeCustomTrigger("heat")
        assertEquals(listOf("Dust", "Cold"), await { triggers().takeIf { it.size == 2 } })
    }

    @Test
    fun notificationPermissionMayBeAskedUntilTheFirstPromptWasShown() = runBlocking {
        assertEquals(true, source.getRequestNotificationsPermissionFlow().first())

        source.updateNotificationsPermissionPromptShownFirstTime()
        await { source.getRequestNotificationsPermissionFlow().first().takeIf { !it } }

        // After the first prompt the flow reads false until a rationale is allowed, which turns it
        // true again.
        source.updateShowRationaleValue(true)
        await { source.getRequestNotificationsPermissionFlow().first().takeIf { it } }
        Unit
    }
}

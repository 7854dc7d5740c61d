/*
 * Drives the journal reminder flow's view model directly, without any screen, to check the branch
 * where the notifications permission is granted after the enable page. A DataLayer built for each
 * test instance supplies the context, local data source and journal that the repositories and the
 * view model share, and it is closed after each test. Because the view model collects on the main
 * looper, the test alternates idling that looper with short sleeps until a condition holds, and
 * fails after ten seconds.
 */
package com.elmezo.papaya.journal

import android.os.Looper
import com.elmezo.papaya.data.DataLayer
import com.elmezo.papaya.data.model.JournalReminderPageModel
import com.elmezo.papaya.data.model.NotificationsStateModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.NotificationsRepository
import com.elmezo.papaya.ui.journal.reminder.JournalReminderFlowViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The reminder flow's branch its job test leaves out: the notifications permission granted after
 * its enable button (the answer comes from the push library's prompt, which MainActivity awaits).
 */
@RunWith(RobolectricTestRunner::class)
class JournalReminderTest {
    private val data = DataLayer()

    @After
    fun tearDown() = data.close()

    /** Runs the main looper, where the view model collects, until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives work on other threads time to post back to the main looper before
            // the next idle.
            Thread.sleep(20)
        }
    }

    @Test
    fun grantedPermissionEndsTheFlowOnAllSetWithConfetti() {
        val notifications = NotificationsRepository(data.context, data.localDataSource)
        // Waits until the repository reports a permission that is not granted but can still be
        // requested, so the view model starts from that state; any other state fails the cast.
        idleUntil { (notifications.getNotificationPermissionStatus() as NotificationsStateModel.PermissionsNotGranted).canRequest }
        val flow = JournalReminderFlowViewModel(
            AnalyticsRepository(data.context, data.localDataSource), data.journal, notifications
        )
        // One step forward reaches the pre-permissions page, the one whose enable button asks for
        // the permission.
        flow.goToNextPage()
        assertEquals(JournalReminderPageModel.PrePermissions, flow.readReminderPageFlow.value)

        // Reports the grant as the prompt's answer would; the flow reacts on the main looper, so
        // the test polls for AllSet instead of asserting at once.
        notifications.updateNotificationsPermission(permissionGranted = true, showRationale = false)
        idleUntil { flow.readReminderPageFlow.value == JournalReminderPageModel.AllSet }
        assertTrue(flow.readReminderPageInfoFlow.value.isLastPage && flow.readShouldShowKonfetti.value)
    }
}

package com.elmezo.papaya.journal

import android.os.Looper
import com.elmezo.papaya.data.DataLayer
import com.elmezo.papaya.data.model.JournalReminderPageModel
import com.elmezo.papaya.data.model.NotificationsStateModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.repository.NotificationsRepository
import com.elmezo.papaya.ui.journal.reminder.JournalReminderFlowViewModel
import com.elmezo.papaya.ui.journal.symptomDetail.SymptomDetailViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The weekly journal reminder: when a closed entry asks for it, and what its flow stores. */
@RunWith(RobolectricTestRunner::class)
class JournalReminderTest {
    private val data = DataLayer()
    private val context = data.context
    private val analytics = AnalyticsRepository(context, data.localDataSource)
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun tearDown() {
        scope.cancel()
        data.close()
    }

    /** Runs the main looper, where the view models collect, until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun reminderShowsUntilItsFlowIsFinishedThenWaitsAWeek() {
        val shown = CopyOnWriteArrayList<Unit>()
        scope.launch { data.journal.displayJournalReminderFlow.collect { shown += it } }
        val notifications = NotificationsRepository(context, data.localDataSource)
        idleUntil { (notifications.getNotificationPermissionStatus() as NotificationsStateModel.PermissionsNotGranted).canRequest }
        val entry = SymptomDetailViewModel(analytics, data.api, data.journal, LocalRepository(context, data.localDataSource))

        entry.checkIfJournalReminderShouldBeDisplayed()
        idleUntil { shown.size == 1 }

        val flow = JournalReminderFlowViewModel(analytics, data.journal, notifications)
        flow.goToNextPage()
        assertEquals(JournalReminderPageModel.PrePermissions, flow.readReminderPageFlow.value)
        notifications.updateNotificationsPermission(permissionGranted = true, showRationale = false)
        idleUntil { flow.readReminderPageFlow.value == JournalReminderPageModel.AllSet }
        assertTrue(flow.readReminderPageInfoFlow.value.isLastPage && flow.readShouldShowKonfetti.value)

        flow.onLastPageReached()
        idleUntil { entry.reminderTimestamp > 0 }
        entry.checkIfJournalReminderShouldBeDisplayed()
        Thread.sleep(500)
        assertEquals(1, shown.size)
    }
}

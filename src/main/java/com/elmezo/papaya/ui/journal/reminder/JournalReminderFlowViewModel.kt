/*
 * Runs a paged reminder flow. At construction it picks one of three page lists based on the
 * notification permission state, then moves a page index forward and back. Each move publishes the
 * current page, first/last flags and progress through read-only StateFlows. A collector on the
 * permission-updated flow logs each response, sets the shouldShowKonfetti flag and advances the
 * flow. The page list and index are mutable state shared by that collector and the public
 * navigation methods.
 */
package com.elmezo.papaya.ui.journal.reminder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.data.model.JournalReminderPageInfoModel
import com.elmezo.papaya.data.model.JournalReminderPageModel
import com.elmezo.papaya.data.model.NotificationsStateModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.repository.NotificationsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class JournalReminderFlowViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val journalRepository: JournalRepository,
    private val notificationsRepository: NotificationsRepository,
) : ViewModel() {

    /**
     * Index into reminderPages; every move reads reminderPages[pageIndex], so it must stay within
     * 0..lastIndex.
     */
    private var pageIndex = 0
    /**
     * Shows Benefits until the first move; only goToPreviousPage and goToNextPage write it.
     */
    private val reminderPageFlow = MutableStateFlow<JournalReminderPageModel>(JournalReminderPageModel.Benefits)
    val readReminderPageFlow: StateFlow<JournalReminderPageModel> = reminderPageFlow.asStateFlow()
    private val reminderPageInfoFlow = MutableStateFlow(
        JournalReminderPageInfoModel()
    )
    val readReminderPageInfoFlow: StateFlow<JournalReminderPageInfoModel> = reminderPageInfoFlow.asStateFlow()
    private val shouldShowKonfetti = MutableStateFlow(false)
    val readShouldShowKonfetti: StateFlow<Boolean> = shouldShowKonfetti.asStateFlow()

    /**
     * Set at construction and replaced when permission is granted; its size is the denominator of
     * progress.
     */
    private var reminderPages = listOf<JournalReminderPageModel>()

    /**
     * Screen events already sent, so each distinct event is logged once per ViewModel instance.
     */
    private val screenViewEvents = arrayListOf<AnalyticsScreenModel>()

    init {
        // Init blocks run in declaration order, so every property above is set before the page
        // list is chosen here and before the collector can switch it.
        getInitialPermissionStatus()

        viewModelScope.launch {
            notificationsRepository.readNotificationsPermissionUpdatedFlow.collect { notificationsPermissionGranted ->
                if (notificationsPermissionGranted) {
                    // Switch to the granted page list; goToNextPage() below restores the current index
                    reminderPages = JournalReminderPageModel.permissionGrantedPages
                    --pageIndex
                }
                analyticsRepository.logAnalyticsEvent(
                    AnalyticsEventModel.NotificationsPermissionResponse(notificationsPermissionGranted)
                )
                // Mirrors the latest response: true on grant, false on denial.
                shouldShowKonfetti.value = notificationsPermissionGranted
                // On denial the list and index are unchanged, so this moves one page on, e.g. from
                // index 1 to 2.
                goToNextPage()
            }
        }
    }

    private fun getInitialPermissionStatus() {
        val notificationsPermissionStatus = notificationsRepository.getNotificationPermissionStatus()
        reminderPages = if (notificationsPermissionStatus.isPermissionsGranted) {
            JournalReminderPageModel.permissionGrantedPages
        } else {
            // Treats any status whose isPermissionsGranted is false as PermissionsNotGranted; the
            // cast throws for any other type.
            val canRequest = (notificationsPermissionStatus as NotificationsStateModel.PermissionsNotGranted).canRequest
            if (canRequest) {
                JournalReminderPageModel.permissionUnknownStatePages
            } else {
                JournalReminderPageModel.permissionDeclinedPages
            }
        }

        reminderPageInfoFlow.update { value ->
            val isFirstPage = true
            val isLastPage = false
            val pageProportion: Float = (pageIndex + 1).toFloat() / reminderPages.size
            value.copy(
                isFirstPage = isFirstPage,
                isLastPage = isLastPage,
                progress = pageProportion
            )
        }
    }

    fun goToPreviousPage() {
        pageIndex -= 1
        // The index is lowered before the list is read, so this depends on the UI honoring
        // isFirstPage.
        reminderPageFlow.value = reminderPages[pageIndex]
        reminderPageInfoFlow.update { value ->
            val isFirstPage = pageIndex == 0
            // With four pages, index 2 gives progress 3/4 = 0.75 and isLastPage false; index 3
            // gives 1.0 and true.
            val isLastPage = pageIndex == reminderPages.lastIndex
            val pageProportion: Float = (pageIndex + 1).toFloat() / reminderPages.size
            value.copy(
                isFirstPage = isFirstPage,
                isLastPage = isLastPage,
                progress = pageProportion
            )
        }
    }

    fun goToNextPage() {
        pageIndex += 1
        reminderPageFlow.value = reminderPages[pageIndex]
        reminderPageInfoFlow.update { value ->
            val isFirstPage = pageIndex == 0
            val isLastPage = pageIndex == reminderPages.lastIndex
            val pageProportion: Float = (pageIndex + 1).toFloat() / reminderPages.size
            value.copy(
                isFirstPage = isFirstPage,
                isLastPage = isLastPage,
                progress = pageProportion
            )
        }
    }

    fun onLastPageReached() {
        // Only records the timestamp; it does not change the page state.
        journalRepository.updateJournalReminderTimestamp()
    }

    fun requestNotificationsPermission() {
        analyticsRepository.logAnalyticsEvent(
            AnalyticsEventModel.NotificationsPermissionRequested
        )
        // The user's answer arrives through readNotificationsPermissionUpdatedFlow, which the init
        // block collects.
        notificationsRepository.requestNotificationsPermission()
    }

    fun logScreenViewEvent(event: AnalyticsScreenModel) {
        // contains compares by equals, so equal events logged later are skipped.
        if (!screenViewEvents.contains(event)) {
            screenViewEvents += event
            analyticsRepository.logScreenEvent(event)
        }
    }
}

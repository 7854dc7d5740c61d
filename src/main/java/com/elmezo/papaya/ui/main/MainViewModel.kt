package com.elmezo.papaya.ui.main

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuInfoModel
import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.data.model.SnackbarMessageModel
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel
import com.elmezo.papaya.data.model.getPapayaRouteByName
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.HistoryRepository
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.repository.NotificationsRepository
import com.elmezo.papaya.repository.ProfileRepository
import com.elmezo.papaya.repository.SurveysRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Main screen state: exposes repository flows and keeps one snackbar message that two collectors
 * write to, so the latest write from either source replaces the current message.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    historyRepository: HistoryRepository,
    private val journalRepository: JournalRepository,
    private val localRepository: LocalRepository,
    private val notificationsRepository: NotificationsRepository,
    profileRepository: ProfileRepository,
    surveysRepository: SurveysRepository,
) : ViewModel() {

    /* ANALYTICS */
    fun logScreenView(screen: AnalyticsScreenModel?) {
        // A null screen logs nothing.
        screen?.let { analyticsRepository.logScreenEvent(screen = it) }
    }

    /* NOTIFICATIONS */
    //Return a request for the app to get notifications permission
    val requestNotificationsPermissionFlow: SharedFlow<Unit> = notificationsRepository.readRequestNotificationsPermissionFlow

    //Pass the notifications permission result on to the repository
    fun updateNotificationsPermission(permissionGranted: Boolean, showRationale: Boolean) {
        // The result is passed on unchanged, including whether a rationale should be shown.
        notificationsRepository.updateNotificationsPermission(
            permissionGranted = permissionGranted, showRationale = showRationale
        )
    }

    /* APP RATING */
    val readAppRatingFlow: SharedFlow<Unit> = surveysRepository.readAppRatingFlow

    /* NEWS */
    val newsNewContentFlow: StateFlow<Boolean> = historyRepository.readHasNewContentNewsFlow

    /* SURVEYS */
    val surveysNewContentFlow: StateFlow<Boolean> = surveysRepository.readHasNewContentSurveysFlow

    /* SNACKBAR MESSAGE */
    //The message currently shown in the snackbar, null when nothing is shown
    internal val snackbarMessageFlow = MutableStateFlow<SnackbarMessageModel?>(
        value = null
    )

    //The value to give to the snackbar can be the journal entry created message or a message from the local repository
    val readSnackbarMessageFlow: StateFlow<SnackbarMessageModel?> = snackbarMessageFlow

    /**
     * StateFlow skips a value equal to the current one, so without this reset an equal message
     * arriving later would not be shown again.
     */
    fun dismissJournalEntrySnackbar() { //Reset the snackbar message flow to prevent repeat display
        snackbarMessageFlow.value = null
    }

    /* JOURNAL */
    val readJournalEntriesOptionsInfo: SharedFlow<JournalEntryOptionsMenuInfoModel> = journalRepository.readJournalEntriesOptionsInfo

    //Requests to display the journal reminder
    val displayJournalReminderFlow: SharedFlow<Unit> = journalRepository.displayJournalReminderFlow

    /**
     * Suspends while the menu flow emits, passing each value to JournalOptionsMenuCollector.
     */
    suspend fun observeMenuInfo(state: MutableState<JournalEntryOptionsMenuInfoModel>) {
        readJournalEntriesOptionsInfo.collect(JournalOptionsMenuCollector(state))
    }

    /**
     * Navigates to the journal reminder flow whenever it is requested.
     */
    suspend fun observeRoute(navController: NavHostController) {
        displayJournalReminderFlow.collect {
            // The emitted value is ignored, and each emission pushes the reminder route again.
            navController.navigate(PapayaRoute.JournalReminderFlow.name)
        }
    }

    /* NAVIGATION */
    suspend fun observeNavigation(
        navController: NavHostController,
        currentRoute: MutableState<PapayaRoute>
    ) {
        // collect only returns when the coroutine is cancelled, so this must run in its own launched
        // coroutine.
        navController.currentBackStackEntryFlow.collect { navBackStackEntry ->
            val destination = navBackStackEntry.destination
            // The route is updated before logging, so the screen name comes from the entry just shown.
            currentRoute.value = destination.route?.getPapayaRouteByName() ?: return@collect
            // A missing flag counts as a forward navigation.
            val paramValue = navBackStackEntry.savedStateHandle.get<Boolean>("navigate_back")
            // Screen views are only logged when the entry was not reached by navigating back
            if (paramValue == null || !paramValue) {
                logScreenView(
                    currentRoute.value.screenName
                )
            }
        }
    }

    /* BIOMETRIC AUTHENTICATION */
    val readShouldShowBiometricAuth: StateFlow<Boolean> = profileRepository.readShouldShowBiometricAuthFlow

    /* KONFETTI */
    val readShouldShowKonfetti: StateFlow<Boolean> = profileRepository.readShouldShowKonfetti

    /* CO-ROUTINES */
    //ViewModel scope so the co-routines are not cancelled when the MainActivity changes configurations
    init {
        //Collect the entry that was created to display the snackbar
        viewModelScope.launch {
            // Each saved entry ID replaces any message currently shown with the journal entry
            // created message.
            journalRepository.readSavedEntryId.collect(JournalEntryCreatedCollector(this@MainViewModel))
        }

        //Collect a snackbar message from the local repository
        viewModelScope.launch {
            // This runs in its own coroutine because collect suspends while the flow is active, so
            // a second collect in the same coroutine would wait for the first flow to finish.
            localRepository.readSnackbarMessageFlow.filterNotNull().collect(SnackbarMessageCollector(this@MainViewModel))
        }
    }
}

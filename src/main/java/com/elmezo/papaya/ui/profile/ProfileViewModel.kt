/*
 * Backs the profile screen with the user's profile, a journal entry count, a logout navigation
 * event and a data export. The init block starts three coroutines: one reads the entry count once,
 * one mirrors profile data, and one turns a LoggedOut login state into a navigation signal. An
 * export writes the profile, four journal lists and the reports to temporary JSON files. It zips
 * them with the stored images, publishes the zip Uri for 1.5 seconds, then clears it and deletes
 * the JSON files. Logout clears local stores, but navigation happens only through the login-state
 * collector.
 */
package com.elmezo.papaya.ui.profile

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.model.ProfileStateModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.DeleterRepository
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.repository.ProfileRepository
import com.elmezo.papaya.repository.ReportsRepository
import com.elmezo.papaya.util.ComposeFileProvider
import com.elmezo.papaya.util.LocalDateGsonAdapter
import com.onesignal.OneSignal
import java.io.File
import java.io.PrintWriter
import java.time.LocalDate
import javax.inject.Inject
import kotlin.io.use
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ProfileViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val deleterRepository: DeleterRepository,
    private val journalRepository: JournalRepository,
    private val localRepository: LocalRepository,
    private val profileRepository: ProfileRepository,
    private val reportsRepository: ReportsRepository
) : ViewModel() {
    /**
     * Holds the zip Uri only during the 1.5 second window after an export, and is null otherwise,
     * so observers must act on the non-null value while it is set.
     */
    private val zipFileUriFlow: MutableStateFlow<Uri?> = MutableStateFlow(null)
    val readZipFileUriFlow: StateFlow<Uri?> = zipFileUriFlow

    /**
     * Starts as an empty ProfileModel, and the export reads whatever value it holds at that
     * moment.
     */
    private val profileUserFlow: MutableStateFlow<ProfileModel> = MutableStateFlow(ProfileModel())
    val readProfileUserFlow: StateFlow<ProfileModel> = profileUserFlow

    /**
     * Set once from the init block and never refreshed, so later journal changes do not update it.
     */
    private val profileJournalEntries: MutableStateFlow<Int> = MutableStateFlow(0)
    val readProfileJournalEntries: StateFlow<Int> = profileJournalEntries

    /**
     * With no replay or buffer, an emit reaches only current collectors, so a LoggedOut state seen
     * before the UI subscribes is dropped.
     */
    private val goToIntroScreen: MutableSharedFlow<Unit> = MutableSharedFlow()
    val readGoToIntroScreen: SharedFlow<Unit> = goToIntroScreen

    init {
        viewModelScope.launch {
            profileJournalEntries.value = journalRepository.getAllEntriesCount()
        }

        viewModelScope.launch {
            // A null profile from the repository is replaced with an empty ProfileModel, so
            // readers never see null.
            profileRepository.readProfileDataStateFlow.collect { profileData ->
                profileUserFlow.value = profileData ?: ProfileModel()
            }
        }

        viewModelScope.launch {
            profileRepository.readProfileLoginStateFlow.collect { loginState ->
                if (loginState == ProfileStateModel.LoggedOut) {
                    // Fires again for every LoggedOut value the flow delivers, not just the first.
                    goToIntroScreen.emit(Unit)
                }
            }
        }
    }

    fun exportAllData(context: Context) {
        viewModelScope.launch {
            // combine emits only after all five flows have emitted once; only that first
            // emission is taken, so the files and zip are built once per export.
            val allFlows = combine(
                journalRepository.symptomsFlow,
                journalRepository.treatmentsFlow,
                journalRepository.triggersFlow,
                journalRepository.photosFlow,
                reportsRepository.reportsFlow,
            ) { symptoms, treatments, triggers, photos, reports ->
                val dataFiles = arrayListOf<File>()

                val usersFile = ComposeFileProvider.createTemporaryDataFile(context, "users.json")
                val symptomsFile = ComposeFileProvider.createTemporaryDataFile(context, "symptoms.json")
                val treatmentsFile = ComposeFileProvider.createTemporaryDataFile(context, "treatments.json")
                val triggersFile = ComposeFileProvider.createTemporaryDataFile(context, "triggers.json")
                val photosFile = ComposeFileProvider.createTemporaryDataFile(context, "photos.json")
                val reportsFile = ComposeFileProvider.createTemporaryDataFile(context, "reports.json")

                // The profile comes from this view model's state rather than from the combined
                // flows, so a profile change alone does not trigger the export.
                val profileModelData = profileUserFlow.value

                // The LocalDate adapter applies to every LocalDate field in all six serialized
                // objects.
                val gson = GsonBuilder()
                    .registerTypeAdapter(LocalDate::class.java, LocalDateGsonAdapter())
                    .create()

                // Closing the PrintWriter through use flushes the buffered JSON before the file is
                // added to the list.
                usersFile.apply {
                    PrintWriter(bufferedWriter()).use { out ->
                        out.print(gson.toJson(profileModelData))
                    }
                    dataFiles.add(this)
                }

                symptomsFile.apply {
                    PrintWriter(bufferedWriter()).use { out ->
                        out.print(gson.toJson(symptoms))
                    }
                    dataFiles.add(this)
                }

                treatmentsFile.apply {
                    PrintWriter(bufferedWriter()).use { out ->
                        out.print(gson.toJson(treatments))
                    }
                    dataFiles.add(this)
                }

                triggersFile.apply {
                    PrintWriter(bufferedWriter()).use { out ->
                        out.print(gson.toJson(triggers))
                    }
                    dataFiles.add(this)
                }

                photosFile.apply {
                    PrintWriter(bufferedWriter()).use { out ->
                        out.print(gson.toJson(photos))
                    }
                    dataFiles.add(this)
                }

                reportsFile.apply {
                    PrintWriter(bufferedWriter()).use { out ->
                        out.print(gson.toJson(reports))
                    }
                    dataFiles.add(this)
                }

                dataFiles
            }

            // first() suspends until all five flows have emitted, so if any flow never emits, no
            // zip is produced.
            allFlows.first().let { dataFiles ->
                val allFiles = mutableListOf<File>()

                allFiles.addAll(dataFiles)
                // Images come after the six JSON files in the zip's input list.
                allFiles.addAll(ComposeFileProvider.getAllImages(context))

                // The event is logged before the zip is built, so it is recorded even if zipping
                // fails.
                analyticsRepository.logAnalyticsEvent(AnalyticsEventModel.ExportDataEvent)

                zipFileUriFlow.value = ComposeFileProvider.getZipUriFile(context, allFiles)

                // Clearing to null afterwards means a later export that yields an equal Uri still
                // reaches observers, since a StateFlow ignores an assignment equal to its current
                // value.
                delay(1500)

                zipFileUriFlow.value = null

                // Only the temporary JSON files are removed; images stay in place.
                dataFiles.forEach { file ->
                    file.delete()
                }
            }
        }
    }

    /**
     * None of these calls emits goToIntroScreen; the intro screen is reached only if the
     * login-state flow reports LoggedOut.
     */
    fun logout() {
        // The OneSignal user is cleared first, before any local data is deleted.
        OneSignal.logout()
        deleterRepository.deleteAllDatabaseContent()
        reportsRepository.deleteAllReports()
        localRepository.deleteAllEntries()
        analyticsRepository.logAnalyticsEvent(AnalyticsEventModel.LogoutEvent)
    }
}

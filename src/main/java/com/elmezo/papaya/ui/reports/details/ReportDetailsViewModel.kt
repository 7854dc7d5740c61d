/*
 * Backs a report details screen: it loads one report by id, mirrors the current profile, deletes
 * reports through the reports repository and turns a captured Picture into a PDF for export.
 * Report and profile are state flows that keep their latest value, while export and loading
 * signals are shared flows without replay. An export emits a loading start, then its end, then
 * either the file uri followed by null two seconds later, or only an error snackbar.
 */
package com.elmezo.papaya.ui.reports.details

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Picture
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.data.model.SnackbarMessageModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.repository.ProfileRepository
import com.elmezo.papaya.repository.ReportsRepository
import com.elmezo.papaya.util.ComposeFileProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReportDetailsViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val localRepository: LocalRepository,
    profileRepository: ProfileRepository,
    private val reportsRepository: ReportsRepository
) : ViewModel() {

    /**
     * Holds a default ReportModel until getReportWithId finds a report; a null lookup leaves the
     * previous value in place.
     */
    private val reportFlow = MutableStateFlow(ReportModel())
    val readReportFlow: StateFlow<ReportModel> = reportFlow.asStateFlow()

    private val currentProfileFlow = MutableStateFlow(ProfileModel())
    val readCurrentProfileFlow: StateFlow<ProfileModel> = currentProfileFlow.asStateFlow()

    /**
     * Without a replay buffer, a uri emitted while no collector is active is lost.
     */
    private val exportReportFlow = MutableSharedFlow<Uri?>()
    val readExportReportFlow: SharedFlow<Uri?> = exportReportFlow.asSharedFlow()

    /**
     * Unit marks the start of loading and null marks its end.
     */
    private val showLoadingFlow = MutableSharedFlow<Unit?>()
    val readShowLoadingFlow: SharedFlow<Unit?> = showLoadingFlow.asSharedFlow()

    /**
     * Taken straight from the repository, so this view model keeps no deletion state of its own.
     */
    val deleteReportFlow = reportsRepository.readReportDeletedFlow

    init {
        viewModelScope.launch {
            // Null profiles are skipped, so the last non-null profile stays; collection lasts
            // until viewModelScope is cancelled.
            profileRepository.readProfileDataStateFlow.collect { currentProfileModel ->
                currentProfileModel?.let { currentProfileFlow.emit(it) }
            }
        }
    }

    fun getReportWithId(id: String) {
        viewModelScope.launch { reportsRepository.getReportWithId(id)?.let { reportFlow.emit(it) } }
    }

    fun deleteReport(report: ReportModel) {
        viewModelScope.launch { reportsRepository.deleteReport(report) }
    }

    fun exportReport(context: Context, picture: Picture) {
        viewModelScope.launch {
            showLoadingFlow.emit(Unit)
            // The bitmap matches the picture size; ARGB_8888 uses 4 bytes per pixel, so a 1000 by
            // 2000 picture needs about 8 MB.
            val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
            val uri = ComposeFileProvider.getPdfUri(
                context,
                bitmap,
                picture,
                "${UUID.randomUUID()}.pdf"
            )
            // Loading ends before the result is checked, so both the success and the failure path
            // clear it.
            showLoadingFlow.emit(null)
            uri?.let {
                exportReportFlow.emit(it)
                localRepository.sendSnackbarMessage(
                    SnackbarMessageModel(
                        titleRes = R.string.snackbar_title_export_report,
                        messageRes = R.string.snackbar_message_export_report
                    )
                )
                delay(2_000) // Clear the exported uri after a short delay
                exportReportFlow.emit(null)
            } ?: localRepository.sendSnackbarMessage(
                SnackbarMessageModel(
                    titleRes = R.string.snackbar_title_error_export_report,
                    messageRes = R.string.snackbar_message_error_export_report
                )
            )
        }
    }

    /**
     * Export logging is kept apart from exportReport, so the caller decides when an export counts.
     */
    fun logReportExportedEvent() =
        analyticsRepository.logAnalyticsEvent(AnalyticsEventModel.ReportExportedEvent)
}

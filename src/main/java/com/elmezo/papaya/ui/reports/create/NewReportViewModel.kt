/*
 * Holds a draft report's selected entry types and date range, checks the range when creation is
 * requested, and passes valid drafts to the reports repository. Each edit replaces the state
 * flow's value with a copy, so collectors see every change. Results come back through the
 * repository's report-added flow, which init collects for the view model's lifetime. Each result
 * hides the loading indicator and posts a success or error snackbar. Loading is shown only after
 * validation passes.
 */
package com.elmezo.papaya.ui.reports.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.SnackbarMessageModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.data.model.report.NewReportEntryTypeModel
import com.elmezo.papaya.data.model.report.NewReportModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.LocalRepository
import com.elmezo.papaya.repository.ReportsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NewReportViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val localRepository: LocalRepository,
    private val reportsRepository: ReportsRepository,
) : ViewModel() {

    /**
     * The draft starts as a default NewReportModel, and only the three update methods change it.
     */
    private val reportFlow = MutableStateFlow(NewReportModel())
    val readReportFlow = reportFlow.asStateFlow()

    private val showLoadingFlow = MutableSharedFlow<Unit?>()
    val readShowLoadingFlow = showLoadingFlow.asSharedFlow()

    /**
     * The repository's flow is exposed directly, so the screen can react to creation results too.
     */
    val readReportCreatedFlow = reportsRepository.readReportAddedFlow

    init {
        viewModelScope.launch {
            // A null report means creation failed
            readReportCreatedFlow.collect {
                // Unit is emitted before creation starts and null on every result, which hides the
                // loading dialog. With no replay or buffer, an emit while nothing collects is lost.
                showLoadingFlow.emit(null)

                localRepository.sendSnackbarMessage(
                    SnackbarMessageModel(
                        if (it != null) {
                            R.string.snackbar_title_new_report
                        } else R.string.snackbar_title_error_new_report,
                        if (it != null) {
                            R.string.snackbar_message_journal_entry_created
                        } else R.string.snackbar_message_error_new_report
                    )
                )
            }
        }
    }

    fun onEntrySelected(entry: NewReportEntryTypeModel, isSelected: Boolean) {
        // update retries the lambda if another write lands in between, so the transform must stay
        // free of side effects.
        reportFlow.update {
            it.copy(
                entries = it.entries.map { item ->
                    if (item == entry) item.copy(isSelected = isSelected)
                    else item
                }
            )
        }
    }

    fun updateReportStartDate(date: LocalDate) {
        reportFlow.update {
            it.copy(startDate = date)
        }
    }

    fun updateReportEndDate(date: LocalDate) {
        reportFlow.update {
            it.copy(endDate = date)
        }
    }

    fun createReport() {
        viewModelScope.launch {
            val report = reportFlow.value

            // A start date after the end date is rejected first. Equal dates pass: a start and end
            // of today gives a one-day range.
            if (report.startDate.isAfter(report.endDate)) {
                localRepository.sendSnackbarMessage(
                    SnackbarMessageModel(
                        R.string.snackbar_title_error_new_report,
                        R.string.snackbar_message_error_new_report_start_date
                    )
                )
            } else if (report.endDate.isAfter(LocalDate.now())) {
                // An end date later than the device's current date is rejected, so a range cannot
                // reach into the future.
                localRepository.sendSnackbarMessage(
                    SnackbarMessageModel(
                        R.string.snackbar_title_error_new_report,
                        R.string.snackbar_message_error_new_report_end_date
                    )
                )
            } else {
                showLoadingFlow.emit(Unit)
                // Nothing is returned here. The outcome arrives through readReportCreatedFlow,
                // where the init collector hides loading and picks the snackbar.
                reportsRepository.createReport(reportFlow.value)
            }
        }
    }

    /**
     * Only logs the event. createReport never calls it, so the screen decides when it is sent.
     */
    fun logNewReportEvent() {
        analyticsRepository.logAnalyticsEvent(AnalyticsEventModel.ReportCreatedEvent)
    }
}

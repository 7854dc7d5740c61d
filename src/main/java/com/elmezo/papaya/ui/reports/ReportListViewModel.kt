/*
 * Holds the reports from reportsRepository, sorted for the currently selected tab. Every list the
 * repository emits and every tab change both pass through updateReportsList, which reads
 * selectedTab at the moment it runs.
 */
package com.elmezo.papaya.ui.reports

import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.base.HomePageViewModel
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.data.model.report.ReportsListTabModel
import com.elmezo.papaya.repository.ProfileRepository
import com.elmezo.papaya.repository.ReportsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReportListViewModel @Inject constructor(
    profileRepository: ProfileRepository,
    reportsRepository: ReportsRepository
) : HomePageViewModel(profileRepository) {

    /**
     * Selected tab
     */
    private val selectedTab = MutableStateFlow<ReportsListTabModel>(ReportsListTabModel.MostRecent)

    /**
     * Selected tab
     */
    val readSelectedTab: StateFlow<ReportsListTabModel> = selectedTab.asStateFlow()

    private val reportsFlow = MutableStateFlow<List<ReportModel>>(listOf())

    /**
     * Get reports flow
     */
    val readReportsFlow: StateFlow<List<ReportModel>> = reportsFlow.asStateFlow()

    init {

        /**
         * Get reports
         */
        viewModelScope.launch {
            reportsRepository.reportsFlow.collect {
                updateReportsList(reports = it)
            }
        }
    }

    /**
     * Update reports list
     */
    private suspend fun updateReportsList(reports: List<ReportModel>) {

        // When isMostRecent() holds, reports are sorted newest first; otherwise highest severity
        // comes first and ties go oldest first, e.g. (severity, date) pairs (2,5), (3,4), (3,1)
        // become (3,1), (3,4), (2,5).
        val sortedReports = if (selectedTab.value.isMostRecent())
            reports.sortedByDescending { it.creationDate }
        else
            reports.sortedWith(compareByDescending<ReportModel> { it.severity }
                .thenBy { it.creationDate })

        // A MutableStateFlow skips a value equal to the current one, so an unchanged order
        // notifies no collectors.
        reportsFlow.emit(sortedReports)
    }

    /**
     * Update selected tab
     */
    fun updateSelectedTab(tab: ReportsListTabModel) {

        // This must be set before the resort is launched, because updateReportsList reads
        // selectedTab instead of taking the tab as an argument.
        selectedTab.value = tab

        viewModelScope.launch { updateReportsList(reportsFlow.value) }
    }
}

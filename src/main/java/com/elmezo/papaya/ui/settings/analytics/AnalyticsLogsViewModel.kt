/*
 * Hands the repository's analytics log stream to the screen unchanged, as a Hilt-injected
 * ViewModel.
 */
package com.elmezo.papaya.ui.settings.analytics

import androidx.lifecycle.ViewModel
import com.elmezo.papaya.data.model.analytics.AnalyticsLogModel
import com.elmezo.papaya.repository.AnalyticsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class AnalyticsLogsViewModel @Inject constructor(
    analyticsRepository: AnalyticsRepository
) : ViewModel() {

    /**
     * The property exposes the repository's flow object directly, with no mapping and no state of
     * its own.
     */
    val readAnalyticsLogsFlow: StateFlow<List<AnalyticsLogModel>> =
        analyticsRepository.readAnalyticsLogsFlow
}

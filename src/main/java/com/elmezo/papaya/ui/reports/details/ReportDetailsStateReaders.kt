package com.elmezo.papaya.ui.reports.details

import androidx.compose.runtime.State
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.ReportModel

// Readers of the details screen's collected states. They stand apart from ReportDetailsScreen.kt,
// whose class the compiler gives methods of these same names and signatures.

/**
 * Returns the current value, which can be null.
 */
private fun `ReportDetailsScreen$lambda$0`(`reportModel$delegate`: State<ReportModel?>) = `reportModel$delegate`.value

private fun `ExportReportDetailsScreen$lambda$5`(state: State<ProfileModel?>) = state.value

private fun `ReportProfileInfo$lambda$8`(profileState: State<ProfileModel?>) = profileState.value

package com.elmezo.papaya.ui.reports.details

import android.content.Intent
import android.graphics.Picture
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.ConfirmDeletionDialog
import com.elmezo.papaya.ui.custom.LoadingDialog
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.theme.DarkPurple
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent
import kotlinx.coroutines.delay

// Report details screen: the toolbar with export and delete actions, the report sections,
// and the delete confirmation and loading dialogs.
@Composable
fun ReportDetailsScreen(viewModel: ReportDetailsViewModel, navController: NavController, id: String?) {
    val report by viewModel.readReportFlow.collectAsState()

    val showDeleteConfirmationDialog = remember { mutableStateOf(false) }

    // The same Picture is passed to ExportReportDetailsScreen and to exportReport, so remember
    // keeps one instance across recompositions.
    val picture = remember { Picture() }

    val context = LocalContext.current

    // Keyed on Unit, each of these effects runs once per entry into composition and is cancelled
    // when the screen leaves it.
    LaunchedEffect(Unit) {
        // The load starts 20 ms after the screen first enters composition.
        delay(20)
        // A null id is passed on as an empty string rather than skipping the load.
        viewModel.getReportWithId(id ?: "")
    }

    LaunchedEffect(Unit) {
        viewModel.deleteReportFlow.collect {
            // Every emission pops this screen, so a finished deletion always returns to the
            // previous destination.
            navController.returnWithoutLoggingScreenEvent()
        }
    }

    LaunchedEffect(Unit) {
        // Shares the exported report file
        viewModel.readExportReportFlow.collect { uri ->
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Without this flag the app picked from the chooser cannot read the shared content
                // URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // A null chooser title shows the system chooser without a custom heading.
            context.startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    ExportReportDetailsScreen(viewModel, report, picture)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        PapayaToolbar(
            titleId = R.string.toolbar_title_my_report,
            colorId = DarkPurple,
            actions = {
                Image(
                    painter = painterResource(id = R.drawable.ic_export),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(28.dp)
                        .clickable {
                            // Export works from the shared Picture, and the resulting URI comes
                            // back through readExportReportFlow.
                            viewModel.exportReport(context, picture)
                        },
                    colorFilter = ColorFilter.tint(Color.White),
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(28.dp)
                        .clickable { showDeleteConfirmationDialog.value = true },
                    colorFilter = ColorFilter.tint(Color.White),
                )
            },
            showNavigationArrow = true,
            onNavigationArrowClick = {
                navController.returnWithoutLoggingScreenEvent()
            }
        )

        Column(
            Modifier
                .fillMaxSize()
                .background(Gray.copy(alpha = 0.4f))
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)),
        ) {
            ReportProfileInfo(viewModel)
            ReportSummary(report)
            ReportTreatmentsInfo(treatments = report.treatmentsList)
            ReportTriggerCorrelations(correlations = report.triggerCorrelations)
            ReportPainAndFlareSeverity(report)
            ReportTriggerFrequency(startDate = report.startDate, endDate = report.endDate, frequency = report.triggerFrequencies)
            ReportSymptomsChart(report, true)
            ReportSymptomsChart(report, false)
            ReportPhotos(report.photos, navController)
        }
    }

    ConfirmDeletionDialog(
        show = showDeleteConfirmationDialog,
        titleId = R.string.dialog_title_delete_report,
        messageId = R.string.dialog_message_delete_report,
        delete = {
            viewModel.deleteReport(report)
        }
    )

    // Visibility is driven by readShowLoadingFlow, not by local state.
    LoadingDialog(
        show = viewModel.readShowLoadingFlow,
        messageId = R.string.export_report_label_loading_dialog
    )
}

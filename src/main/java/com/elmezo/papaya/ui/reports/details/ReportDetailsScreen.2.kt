package com.elmezo.papaya.ui.reports.details

import android.graphics.Picture
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.ui.reports.export.ExportReportDetailsContentScreen
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins

/**
 * Shows [ExportReportDetailsContentScreen] and records what it draws into [picture]
 * using [drawWithCache].
 */
@Composable
private fun ExportReportDetailsScreen(
    viewModel: ReportDetailsViewModel,
    report: ReportModel,
    picture: Picture
) {
    // A new profile value recomposes the content, and the next draw records it into the picture.
    val currentProfileState = viewModel.readCurrentProfileFlow.collectAsState()

    // Because verticalScroll comes before drawWithCache, the drawn size is the full content height
    // rather than the visible area, so the picture holds the whole report. The Gray background and
    // the padding sit outside drawWithCache and are not recorded.
    val modifier = Modifier
        .fillMaxSize()
        .background(Gray.copy(alpha = .4f))
        .verticalScroll(state = rememberScrollState())
        .padding(16.dp)
        .windowInsetsPadding(
            WindowInsets.navigationBars.only(
                WindowInsetsSides.Bottom
            )
        ) // bottom navigation bar
        .drawWithCache {
            // Size is read once per cache build, which reruns when the size changes. toInt
            // truncates, so a height of 1234.7 records as 1234.
            val width = this.size.width.toInt()
            val height = this.size.height.toInt()

            // This runs on every draw. The content is drawn only into the picture and then
            // replayed, so removing the drawPicture call leaves the screen blank.
            onDrawWithContent {
                // Record the content into the picture, then draw the picture on screen
                val pictureCanvas = Canvas(picture.beginRecording(width, height))
                // Redirects drawContent onto the picture canvas with the same size and layout
                // direction, so right-to-left layouts record mirrored as on screen.
                draw(this, this.layoutDirection, pictureCanvas, this.size) {
                    this@onDrawWithContent.drawContent()
                }
                // Recording must end before the picture is drawn or reused. The next draw starts a
                // new recording that replaces this one.
                picture.endRecording()

                drawIntoCanvas { canvas -> canvas.nativeCanvas.drawPicture(picture) }
            }
        }

    Column(
        modifier = modifier
    ) {
        ExportReportDetailsContentScreen(
            report = report,
            profileModel = currentProfileState.value
        )
    }
}


@Composable
private fun ReportSummary(model: ReportModel) {
    // The DLQI score formatters need a Context, unlike the other rows.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(id = R.string.report_details_label_summary),
            fontSize = 16.sp,
            fontFamily = Poppins,
            fontWeight = FontWeight.SemiBold,
            color = Color.Black
        )

        Spacer(modifier = Modifier.height(8.dp))

        ReportCellInfoView(
            labelRes = R.string.report_details_report_start_date,
            value = model.formattedStartDate
        )

        ReportCellInfoView(
            labelRes = R.string.report_details_report_end_date,
            value = model.formattedEndDate
        )

        ReportCellInfoView(
            labelRes = R.string.report_details_report_total_entries,
            value = model.numberOfEntries.toString()
        )

        ReportCellInfoView(
            labelRes = R.string.report_details_report_days_with_one_entry,
            value = model.formattedPercentageDaysWithAtLeastOneEntry
        )

        ReportCellInfoView(
            labelRes = R.string.report_details_report_days_with_reported_flare,
            value = model.formattedPercentageDaysWithReportedFlare
        )

        ReportCellInfoView(
            labelRes = R.string.report_details_report_days_with_reported_pain,
            value = model.formattedPercentageDaysWithReportedPain
        )

        ReportCellInfoView(
            labelRes = R.string.report_details_report_average_pain_level,
            value = model.formattedAveragePainLevel
        )

        ReportCellInfoView(
            labelRes = R.string.report_details_report_average_dlqi_score,
            value = model.getFormattedAverageDLQIScore(context)
        )

        ReportCellInfoView(
            labelRes = R.string.report_details_report_most_recent_dlqi_score,
            value = model.getFormattedMostRecentDLQIScore(context),
            highlighted = false
        )

    }
}

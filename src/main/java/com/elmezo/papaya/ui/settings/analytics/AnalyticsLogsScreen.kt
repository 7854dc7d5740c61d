/*
 * Shows a scrolling list of stored analytics log entries below a toolbar with a back button. The
 * screen collects the view model's StateFlow of log models as Compose state, so each new list it
 * emits recomposes the LazyColumn. Each entry shows its formatted date, then its text, then a
 * divider. Back navigation goes through returnWithoutLoggingScreenEvent on the NavController.
 */
package com.elmezo.papaya.ui.settings.analytics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.PapayaDivider
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent

@Composable
fun AnalyticsLogsScreen(
    viewModel: AnalyticsLogsViewModel,
    navController: NavController
) {
    // collectAsState on a StateFlow starts from the flow's current value, so there is always a
    // list to render. An empty list shows only the toolbar and the white area.
    val analyticsLogs by viewModel.readAnalyticsLogsFlow.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The back button delegates entirely to returnWithoutLoggingScreenEvent on the
        // NavController.
        PapayaToolbar(
            titleRes = R.string.toolbar_title_analytics_logs,
            showBackButton = true,
            onBackClick = {
                navController.returnWithoutLoggingScreenEvent()
            }
        )

        // fillMaxSize here takes the height left under the toolbar. Background is applied before
        // padding, so the 16dp inset is white as well.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(16.dp),
        ) {
            // No key is given, so rows are matched by position when a new list arrives.
            items(analyticsLogs) { model ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = model.getFormattedDate(),
                        fontFamily = Poppins,
                        fontWeight = FontWeight.Normal,
                        color = Color.Black,
                        fontSize = 14.sp,
                    )

                    // The 4dp top padding separates the text from the date line above it.
                    Text(
                        text = model.text,
                        modifier = Modifier
                            .padding(top = 4.dp),
                        fontFamily = Poppins,
                        fontWeight = FontWeight.Normal,
                        color = Color.Black,
                        fontSize = 14.sp,
                    )

                    // The divider has 8dp above and below, and it closes every entry, the last one
                    // included.
                    PapayaDivider(
                        modifier = Modifier
                            .padding(vertical = 8.dp),
                    )
                }
            }
        }

    }
}

/*
 * Renders the form for creating a report: a start and end date, a list of selectable entry types,
 * and Create and Discard actions. All form values come from the view model's readReportFlow, and
 * every edit goes back through the view model's update and selection methods, so the screen keeps
 * no form state of its own. A one-time effect listens on readReportCreatedFlow; once a non-null
 * report appears, it logs the event and then calls returnWithoutLoggingScreenEvent. A loading
 * dialog driven by readShowLoadingFlow is declared after the whole layout.
 */
package com.elmezo.papaya.ui.reports.create

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.InputDateOfBirth
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.LoadingDialog
import com.elmezo.papaya.ui.custom.PapayaButton
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.multi_selection.PapayaCheckbox
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.LightGreen
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.SlightWhite
import com.elmezo.papaya.ui.theme.UltraLightGray
import com.elmezo.papaya.ui.theme.UltraLightGreen
import com.elmezo.papaya.util.returnWithoutLoggingScreenEvent

@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun NewReportScreen(
    viewModel: NewReportViewModel,
    navController: NavController
) {
    // collectAsState() without an initial value only compiles for a StateFlow, so readReportFlow
    // always has a current value. Every emission recomposes the screen with fresh dates and
    // entries.
    val uiState by viewModel.readReportFlow.collectAsState()

    // Keyed on Unit, this effect starts once when the screen enters composition and is cancelled
    // when it leaves. While the screen is shown, collect keeps listening. Null emissions are
    // skipped, so only a created report leads to logging and then navigation, in that order.
    LaunchedEffect(Unit) {
        viewModel.readReportCreatedFlow.collect { report ->
            report?.let {
                viewModel.logNewReportEvent()
                navController.returnWithoutLoggingScreenEvent()
            }
        }
    }

    Column(Modifier.fillMaxSize()) {
        PapayaToolbar(
            titleRes = R.string.toolbar_title_new_report,
            backgroundColor = DarkBlue,
            showBackButton = true,
            onBackClick = {
                navController.returnWithoutLoggingScreenEvent()
            }
        )

        Box {
            // Modifier order matters here. The background comes before verticalScroll, so it fills
            // the visible area. The padding comes after verticalScroll, so it is applied to the
            // scrolled content and moves with it.
            Column(
                Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // The labels use the same width split as the date fields below them, half and then
                // the remainder, so each label sits above its field.
                Row(Modifier.fillMaxWidth()) {
                    InputFieldLabel(
                        modifier = Modifier.fillMaxWidth(0.5f),
                        labelRes = R.string.new_report_label_start_date
                    )

                    InputFieldLabel(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp),
                        labelRes = R.string.new_report_label_end_date
                    )
                }

                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp)
                ) {
                    // The date shown is always the view model's value. A picked date only appears
                    // after updateReportStartDate leads readReportFlow to emit new state.
                    InputDateOfBirth(
                        date = uiState.startDate,
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .padding(end = 8.dp),
                    ) { date ->
                        viewModel.updateReportStartDate(date)
                    }

                    // The end date follows the same round trip through updateReportEndDate.
                    // Nothing here compares it with the start date.
                    InputDateOfBirth(
                        date = uiState.endDate,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp),
                    ) { date ->
                        viewModel.updateReportEndDate(date)
                    }
                }

                Text(
                    text = stringResource(id = R.string.new_report_label_entry_types),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    color = DarkBlue,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins,
                    lineHeight = 14.sp
                )

                // Each entry gets one row. changeColor is worked out once per entry and reused for
                // the row border, the checkbox border and the checkbox tint. The background colour
                // is chosen separately with the same isSelected test.
                uiState.entries.forEach { entry ->
                    val changeColor = when (entry.isSelected) {
                        true -> LightGreen
                        else -> UltraLightGray
                    }

                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp)
                            .border(
                                width = 1.dp,
                                color = changeColor,
                                shape = RoundedCornerShape(10.dp)
                            )
                            .background(
                                color = when (entry.isSelected) {
                                    // A selected entry gets the light green fill with a LightGreen
                                    // border. An unselected one gets SlightWhite with an
                                    // UltraLightGray border.
                                    true -> UltraLightGreen
                                    else -> SlightWhite
                                },
                                shape = RoundedCornerShape(10.dp)
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null // Removes the ripple effect
                            ) {
                                // The new value is the negation of the isSelected captured in this
                                // composition. For example, tapping an unselected entry sends
                                // onEntrySelected(entry, true). The row only shows the change
                                // after the view model emits updated entries.
                                viewModel.onEntrySelected(entry, !entry.isSelected)
                            }
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically

                    ) {
                        // The checkbox reports its own new checked value to the same
                        // onEntrySelected call, so the checkbox and the row share one path for
                        // changing a selection.
                        PapayaCheckbox(
                            modifier = Modifier
                                .size(14.dp)
                                .border(
                                    width = 1.dp,
                                    color = changeColor,
                                    shape = CircleShape
                                ),
                            checkboxTintColor = changeColor,
                            isChecked = entry.isSelected
                        ) { isChecked ->
                            viewModel.onEntrySelected(entry, isChecked)
                        }


                        // The icon is tinted with entry.color, the same colour as the name text,
                        // so each entry type keeps one colour for both icon and text.
                        Image(
                            painter = painterResource(id = entry.iconRes),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .size(24.dp),
                            colorFilter = ColorFilter.tint(entry.color)
                        )

                        // Kotlin's uppercase() uses Locale.ROOT, so the name is upper-cased the
                        // same way on every device locale.
                        Text(
                            text = stringResource(id = entry.nameRes).uppercase(),
                            color = entry.color,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = Poppins,
                            lineHeight = 14.sp
                        )
                    }
                }

                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp)
                ) {
                    // The button takes 60% of the row width, and the Discard box fills what is
                    // left. createReport gives no result here; its outcome reaches the screen
                    // through readReportCreatedFlow, which the effect above handles.
                    PapayaButton(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .fillMaxWidth(0.6f),
                        textRes = R.string.create
                    ) {
                        viewModel.createReport()
                    }

                    // Discard sends nothing to the view model, so any edits made on this screen
                    // are simply left behind. The fixed 54dp height gives this box a set size next
                    // to the button.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(54.dp)
                            .border(
                                width = 1.dp,
                                color = DarkBlue,
                                RoundedCornerShape(12.dp)
                            )
                            .clickable {
                                // Discard, the toolbar back button and a successful creation all
                                // leave through returnWithoutLoggingScreenEvent. Only the creation
                                // path logs an event first, through logNewReportEvent.
                                navController.returnWithoutLoggingScreenEvent()
                            }
                            .padding(horizontal = 12.dp, vertical = 13.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_delete),
                            contentDescription = null,
                            Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(DarkBlue)
                        )

                        Text(
                            text = stringResource(id = R.string.discard),
                            modifier = Modifier.padding(start = 16.dp),
                            color = DarkBlue,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = Poppins
                        )
                    }
                }
            }
        }
    }

    // The dialog is declared after the Column, so when it draws in place it sits on top of the
    // form. It gets the loading flow itself rather than a collected value.
    LoadingDialog(viewModel.readShowLoadingFlow, messageRes = R.string.new_report_label_loading_dialog)

}

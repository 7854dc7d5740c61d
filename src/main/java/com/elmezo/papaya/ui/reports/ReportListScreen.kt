/*
 * Shows the user's reports as a scrolling list, or an empty-state message, with a tab switch and
 * an add button floating over the top. ReportsScreen collects three flows from the view model: the
 * profile photo for the toolbar, the selected tab and the report list. Whether the list is empty
 * decides both the background colour and which content is drawn. Tab clicks only send the new tab
 * to the view model through updateSelectedTab, and the screen redraws from whatever its flows emit
 * next. A tap on a report opens its details and the add icon navigates to the new-report route.
 */
package com.elmezo.papaya.ui.reports

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.data.model.PapayaRoute
import com.elmezo.papaya.data.model.report.ReportsListTabModel
import com.elmezo.papaya.ui.custom.HomePageToolbar
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins
import kotlin.math.roundToInt

@Composable
fun ReportsScreen(
    viewModel: ReportListViewModel,
    navController: NavController,
    bottomPadding: Dp
) {
    // Reading each state's value inside this composable makes the screen recompose whenever the
    // matching flow emits, so the tab highlight, the list and the toolbar photo follow the view
    // model.
    val profilePhoto = viewModel.readProfilePhotoFlow.collectAsState()
    val reportsTab = viewModel.readSelectedTab.collectAsState()
    val reportList = viewModel.readReportsFlow.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                when (reportList.value.isNotEmpty()) {
                    true -> Gray.copy(alpha = 0.4f)
                    false -> Color.White
                }
            )
    ) {
        HomePageToolbar(
            toolbarTitleRes = R.string.toolbar_title_reports,
            navController = navController,
            profilePhoto = profilePhoto.value
        )
        // Box draws its children in order, so the tab row declared after the list or empty state
        // is painted on top of it and stays pinned while the list scrolls under it.
        Box(modifier = Modifier.fillMaxSize()) {
            // The same emptiness check as the background is used here, so the gray background and
            // the list always appear together.
            if (reportList.value.isNotEmpty()) {
                LazyColumn {
                    item {
                        ReportListHeader()
                    }
                    // One card per report, in the order the flow delivers them; nothing is sorted
                    // or filtered on this screen.
                    items(reportList.value) { report ->
                        ReportItem(report = report, navController = navController)
                    }
                    item {
                        ReportListFooter(bottomPadding = bottomPadding)
                    }
                }
            } else {
                // The empty state fills the Box and centres its picture and two lines of text both
                // ways, so it sits in the middle of the screen beneath the floating tab row.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(painter = painterResource(id = R.drawable.ic_empty), contentDescription = null)
                    Text(
                        text = stringResource(id = R.string.reports_empty_list_title),
                        modifier = Modifier.padding(top = 24.dp),
                        color = DarkBlue.copy(alpha = 0.5f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Poppins
                    )
                    Text(
                        text = stringResource(id = R.string.reports_empty_list_message),
                        color = DarkBlue.copy(alpha = 0.5f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Poppins
                    )
                }
            }
            // The 16dp padding on this row is the space the header item leaves above the first
            // report card.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .align(Alignment.TopCenter),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the tab pill all the width left after the add icon, which takes
                // 36dp plus 16dp of start padding, so 52dp in all.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .shadow(12.dp, shape = RoundedCornerShape(32.dp))
                        .background(Color.White, RoundedCornerShape(32.dp))
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Row measures its unweighted children one after another against the width
                    // still free, so this tab takes half of the pill's inner width; with 300dp
                    // inside, it gets 150dp.
                    ReportsTab(
                        modifier = Modifier.fillMaxWidth(fraction = 0.5f),
                        text = stringResource(id = R.string.reports_tab_most_recent),
                        isSelected = reportsTab.value.isMostRecent(),
                        onTabClicked = {
                            viewModel.updateSelectedTab(ReportsListTabModel.MostRecent)
                        }
                    )
                    // fillMaxWidth here fills whatever the first tab left, so in the 300dp example
                    // this tab also gets 150dp and the two tabs split the pill evenly.
                    ReportsTab(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.reports_tab_most_severe),
                        isSelected = reportsTab.value.isMostSevere(),
                        onTabClicked = {
                            viewModel.updateSelectedTab(ReportsListTabModel.MostSevere)
                        }
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.ic_add_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(36.dp)
                        .clickable {
                            // The route string is the name of PapayaRoute.NewReport, so it has to
                            // match the name under which that destination is registered in the
                            // navigation graph.
                            navController.navigate(PapayaRoute.NewReport.name)
                        }
                )
            }
        }
    }
}

@Composable
private fun ReportsTab(
    modifier: Modifier,
    text: String,
    isSelected: Boolean,
    onTabClicked: () -> Unit
) {
    // Remembering the interaction source keeps one instance across recompositions; together with
    // indication = null this lets the tab take clicks without showing a ripple.
    val clickInteractionSource = remember { MutableInteractionSource() }
    // The background is applied before the padding, so the rounded highlight covers the 8dp of
    // padding around the text. A selected tab shows white text on dark blue, and an unselected one
    // shows black text on white.
    Text(
        text = text,
        modifier = modifier
            .background(
                color = if (isSelected) DarkBlue else Color.White,
                shape = RoundedCornerShape(32.dp)
            )
            .clickable(
                interactionSource = clickInteractionSource,
                indication = null,
                onClick = { onTabClicked() }
            )
            .padding(8.dp),
        color = if (isSelected) Color.White else Color.Black,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Poppins,
        textAlign = TextAlign.Center
    )
}

/**
 * Leaves room above the first report for the tab row drawn over the list.
 */
@Composable
private fun LazyItemScope.ReportListHeader() = ReportListSpacer()

/**
 * One report: its period, when it was made and its highest pain or flare level. A tap opens it.
 */
@Composable
private fun ReportItem(report: ReportModel, navController: NavController) {
    // The modifier order matters: the outer padding is a margin outside the card, then the white
    // rounded background and the click area cover the card, and the inner 16dp padding sits inside
    // both.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickable(onClick = ReportDetailsNavigation(navController, report))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted column takes the width the severity text does not use, so long dates wrap
        // rather than pushing the severity off the card.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(
                    id = R.string.reports_item_period,
                    report.formattedStartDate,
                    report.formattedEndDate
                ),
                color = DarkBlue,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Poppins
            )
            Text(
                text = stringResource(id = R.string.reports_item_created, report.formattedGeneratedDate),
                color = DarkBlue.copy(alpha = 0.5f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )
        }
        // Severity is shown as a whole number using roundToInt, which rounds halves up, so 6.5
        // shows as 7 and 6.4 as 6; a NaN severity makes roundToInt throw.
        Text(
            text = stringResource(id = R.string.reports_item_severity, report.severity.roundToInt()),
            modifier = Modifier.padding(start = 8.dp),
            color = DarkBlue,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Poppins
        )
    }
}

/**
 * Keeps the last report clear of the bottom bar.
 */
@Composable
private fun LazyItemScope.ReportListFooter(bottomPadding: Dp) = ReportBottomSpacer(bottomPadding)(this)

/*
 * Renders the journal tab: a toolbar, a calendar over the journal days, and the selected day's
 * entries as swipe-to-delete rows, or an empty-state illustration when the day has none, with an
 * options menu layered on top. Data flows one way: the view model's StateFlows are collected as
 * Compose state in JournalScreen and passed down to JournalView. User actions go back up through
 * view-model method references. Navigation requests arrive on a separate flow collected once per
 * composition. The add-entry menu lists only the entry kinds the day does not have yet, and it is
 * recomputed on every recomposition.
 */
package com.elmezo.papaya.ui.journal

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.elmezo.papaya.data.model.JournalDayModel
import com.elmezo.papaya.data.model.JournalEntryMenuOptionModel
import com.elmezo.papaya.data.model.JournalEntryModel
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuInfoModel
import com.elmezo.papaya.ui.custom.HomePageToolbar
import com.elmezo.papaya.ui.custom.JournalEntryOptionsMenu
import com.elmezo.papaya.ui.custom.PapayaCalendarView
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.HorizontalPadding
import com.elmezo.papaya.ui.theme.JournalEntriesPaddingTop
import com.elmezo.papaya.ui.theme.PapayaElevation
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.RedDelete
import com.elmezo.papaya.ui.theme.VerticalPadding
import com.elmezo.papaya.util.getJournalDayFormat
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow

@Composable
fun JournalScreen(
    viewModel: JournalViewModel,
    navController: NavController,
    bottomPadding: Dp
) {
    // collectAsState starts from each StateFlow's current value, so the screen has data on its
    // first frame and recomposes whenever a flow emits.
    val profilePhoto: String? by viewModel.readProfilePhotoFlow.collectAsState()
    val journalDay: JournalDayModel by viewModel.readJournalDayFlow.collectAsState()
    val journal: List<JournalDayModel> by viewModel.readJournalFlow.collectAsState()

    // Keyed on Unit, this collection starts once when the screen enters composition and is
    // cancelled when it leaves. Every route emitted is navigated to immediately.
    LaunchedEffect(Unit, block = {
        viewModel.readOpenEntryDetailsFlow.collect {
            navController.navigate(it)
        }
    })

    // Built again on every recomposition, so the menu always matches the entries of the day
    // currently shown.
    val journalEntryOptionsStateInfo = JournalEntryOptionsMenuInfoModel(
        options = getOptionsFromEntries(journalDay.entries)
    )

    Column(modifier = Modifier.fillMaxSize()) {
        HomePageToolbar(
            toolbarTitleRes = R.string.toolbar_title_journal,
            navController = navController,
            profilePhoto = profilePhoto
        )

        // The arguments are positional and must stay in the same order as JournalView's
        // parameters, because several of them share the same function type.
        JournalView(
            bottomPadding,
            journal,
            viewModel.selectedDateFlow,
            viewModel::onDaySelected,
            journalDay,
            viewModel::onEntrySelected,
            viewModel::onEntryRemoved,
            journalEntryOptionsStateInfo,
            viewModel::onJournalEntryOptionsInfoUpdated
        )
    }
}

@Composable
private fun JournalView(
    bottomPadding: Dp,
    journal: List<JournalDayModel>,
    selectedDateFlow: StateFlow<LocalDateTime>,
    onDaySelected: (LocalDate) -> Unit,
    journalDayState: JournalDayModel,
    onEntrySelected: (JournalEntryModel) -> Unit,
    onEntryRemoved: (JournalEntryModel) -> Unit,
    menuInfo: JournalEntryOptionsMenuInfoModel,
    onMenuInfoChanged: (JournalEntryOptionsMenuInfoModel) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Surface(
            color = MaterialTheme.colors.background,
            elevation = PapayaElevation
        ) {
            PapayaCalendarView(journal, selectedDateFlow, onDaySelected)
        }

        // weight(1F) gives this Box all the height left below the calendar. The Box stacks its
        // children, so the date text, the list or empty state, and the menu overlap in that order.
        Box(modifier = Modifier.weight(1F)) {
            Text(
                text = journalDayState.date.getJournalDayFormat(),
                modifier = Modifier.padding(HorizontalPadding, VerticalPadding),
                color = Color.Black.copy(alpha = 0.6F),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Poppins
            )

            if (journalDayState.entries.isNotEmpty()) {
                // The top padding keeps the first row below the overlapping date text. The bottom
                // padding keeps the last row clear of the space the caller reserves.
                LazyColumn(
                    modifier = Modifier
                        .padding(
                            top = JournalEntriesPaddingTop,
                            bottom = bottomPadding
                        )
                ) {
                    // Keying rows by entry keeps each row's remembered dismiss state and show flag
                    // attached to its entry rather than its position. Without keys, removing one
                    // entry would hand its hidden state to the row that slides into its place.
                    items(
                        journalDayState.entries,
                        key = JournalEntryKeyFunction
                    ) { item ->
                        JournalEntryItem(
                            onClick = { onEntrySelected(item) },
                            onEntryRemoved = { onEntryRemoved(item) },
                            entry = item
                        )
                    }
                }
            } else {
                EmptyJournal(
                    modifier = Modifier.padding(top = JournalEntriesPaddingTop)
                )
            }

            // Placed last in the Box so it draws above the list. Any change to the menu state is
            // sent back through onMenuInfoChanged.
            JournalEntryOptionsMenu(menuInfo) { onMenuInfoChanged(it) }
        }
    }
}

@Composable
private fun EmptyJournal(modifier: Modifier = Modifier) {
    // The vertical scroll lets the illustration and text stay reachable when the space under the
    // calendar is shorter than the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                start = HorizontalPadding,
                end = HorizontalPadding,
                bottom = VerticalPadding
            )
    ) {
        // The two images overlap inside this Box: the icon is centred at the bottom and the arrow
        // is pinned to the bottom end, lifted 16dp and moved 24dp in from the edge.
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(id = R.drawable.ic_empty_journal),
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .align(Alignment.BottomCenter)
            )
            Image(
                painter = painterResource(id = R.drawable.ic_empty_journal_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        end = 24.dp,
                        bottom = 16.dp
                    )
                    .height(72.dp)
                    .align(Alignment.BottomEnd)
            )
        }

        Text(
            text = stringResource(id = R.string.journal_empty_entries_title),
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally),
            color = DarkBlue.copy(alpha = 0.5F),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Poppins
        )

        Text(
            text = stringResource(id = R.string.journal_empty_entries_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            color = DarkBlue.copy(alpha = 0.5F),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun JournalEntryItem(
    onClick: () -> Unit,
    onEntryRemoved: () -> Unit,
    entry: JournalEntryModel
) {
    val entryColor = entry.color
    val entryIcon = entry.icon
    val entryTitleRes = entry.nameRes
    val entryGist = entry.gist

    // Once this turns false, the row fades out and the removal effect below fires. It is
    // remembered per row, so the row's key decides whose flag this is.
    var show by remember { mutableStateOf(true) }
    // Only a completed swipe toward the start is accepted. It sets show to false and returns true.
    // Every other target value returns false, which rejects the change.
    val dismissState = rememberDismissState(
        initialValue = DismissValue.Default,
        confirmStateChange = {
            if (it == DismissValue.DismissedToStart) {
                show = false
                true
            } else false
        }
    )

    // The background turns red only while the row is being dragged toward the start, and stays
    // transparent otherwise.
    val entryBackground = if (
        dismissState.dismissDirection == DismissDirection.EndToStart
    ) RedDelete else Color.Transparent

    AnimatedVisibility(
        show,
        exit = fadeOut(spring())
    ) {
        SwipeToDismiss(
            state = dismissState,
            modifier = Modifier,
            directions = setOf(DismissDirection.EndToStart),
            dismissThresholds = { FractionalThreshold(0.5f) },
            background = {
                JournalEntryItemBackground(entryBackground)
            },
            dismissContent = {
                JournalEntryItemContent(
                    color = entryColor,
                    onClick = onClick,
                    entryIcon = entryIcon,
                    entryTitleRes = entryTitleRes,
                    entryGist = entryGist
                )
            }
        )
    }

    // Remove the entry shortly after it has been swiped away
    LaunchedEffect(show) {
        // The effect restarts each time show changes and acts only when show is false. If the row
        // leaves composition during the 20 ms delay, the coroutine is cancelled and onEntryRemoved
        // is not called.
        if (!show) {
            delay(20)
            onEntryRemoved()
        }
    }
}

/**
 * Marked composable because painterResource and stringResource can only be read during
 * composition.
 */
@Composable
private fun getOptionsFromEntries(entries: List<JournalEntryModel>): List<JournalEntryMenuOptionModel> {
    val symptomsOption = JournalEntryMenuOptionModel(
        "symptom/0", painterResource(R.drawable.ic_symptom_small),
        stringResource(R.string.journal_new_entry_option_symptoms)
    )
    val triggersOption = JournalEntryMenuOptionModel(
        "trigger/0", painterResource(R.drawable.ic_trigger_small),
        stringResource(R.string.journal_new_entry_option_possible_triggers)
    )
    val treatmentsOption = JournalEntryMenuOptionModel(
        "treatment/0", painterResource(R.drawable.ic_treatment_small),
        stringResource(R.string.journal_new_entry_option_treatments)
    )
    val photosOption = JournalEntryMenuOptionModel(
        "journalPhotos/0", painterResource(R.drawable.ic_camera_small),
        stringResource(R.string.journal_new_entry_option_photos)
    )

    // A mutable list, so options can be dropped as matching entries are found. Removing an option
    // that was already removed does nothing, so several entries of the same kind are harmless.
    val options = arrayListOf(symptomsOption, triggersOption, treatmentsOption, photosOption)

    entries.forEach {
        // Only the first true flag in this order counts for each entry. For example, an entry that
        // is both a symptom and a trigger removes just the symptoms option. A day with one symptom
        // entry and one photos entry leaves triggers and treatments in the menu.
        when {
            it.isSymptom -> {
                options.remove(symptomsOption)
            }
            it.isTrigger -> {
                options.remove(triggersOption)
            }
            it.isTreatment -> {
                options.remove(treatmentsOption)
            }
            it.isPhotos -> {
                options.remove(photosOption)
            }
        }
    }

    return options
}

@Composable
private fun RowScope.JournalEntryItemBackground(entryBackground: Color) {
    // Calls Content with the SwipeDismissContent value as its receiver, inside the RowScope given
    // by SwipeToDismiss.
    with(SwipeDismissContent(entryBackground)) { Content() }
}

@Composable
private fun RowScope.JournalEntryItemContent(
    color: Color,
    onClick: () -> Unit,
    @DrawableRes entryIcon: Int,
    @StringRes entryTitleRes: Int,
    entryGist: String
) {
    // JournalEntryRowContent returns a function, which is then called at once with this RowScope
    // as its argument.
    JournalEntryRowContent(color, OnClickWrapper(onClick), entryIcon, entryTitleRes, entryGist)(this)
}

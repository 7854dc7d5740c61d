/*
 * Provides two overloads of an options control for journal entries. The first draws a full-width
 * pill button that toggles a dropdown with every JournalEntryOption under its string title;
 * picking one closes the menu and passes the option to onOptionSelected. The second draws only a
 * small round overflow icon in the top-end corner and tracks where that icon sits in the window.
 * On a tap, it hands back a copy of the given menu info marked Expanded with those positions, so
 * the menu itself is left to whoever handles onMenuInfoChanged. The icon is dimmed and disabled
 * while the info has no options.
 */
package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.elmezo.papaya.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuInfoModel
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuStateModel
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.HorizontalPadding
import com.elmezo.papaya.ui.theme.IconSizeSmall
import com.elmezo.papaya.ui.theme.VerticalPadding
import com.elmezo.papaya.ui.theme.XXSlim
import androidx.annotation.StringRes

/**
 * Defines the options menu shown for each journal entry.
 */
@Composable
fun JournalEntryOptionsMenu(
    onOptionSelected: (JournalEntryOption) -> Unit
) {
    // rememberSaveable keeps the open or closed state across configuration changes such as
    // rotation. The button flips it, while a dismiss or a picked item sets it to false.
    val menuExpanded = rememberSaveable { mutableStateOf(false) }
    // Held as a composable lambda so that the row inside the button can call it. It is tinted
    // onPrimary to match the button text.
    val iconDropdownMenu = @Composable {
        Icon(
            painter = painterResource(id = android.R.drawable.ic_input_add),
            contentDescription = null,
            tint = MaterialTheme.colors.onPrimary
        )
    }

    // The Box anchors the DropdownMenu below, so the menu opens against the button rather than at
    // the screen origin.
    Box(Modifier.fillMaxWidth().padding(start = XXSlim)) {
        Button(
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.primary,
                contentColor = MaterialTheme.colors.onPrimary
            ),
            shape = CircleShape,
            onClick = { menuExpanded.value = !menuExpanded.value }
        ) {
            // SpaceBetween pushes the label to the start of the full-width row and the icon to its
            // end.
            Row(
                Modifier.fillMaxWidth().padding(start = XXSlim),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween) {
                Text(
                    text = stringResource(R.string.add_to_entry),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                iconDropdownMenu()
            }
        }
        // expanded reads the same state that the button toggles, and a tap outside the menu closes
        // it through onDismissRequest.
        DropdownMenu(
            modifier = Modifier,
            expanded = menuExpanded.value,
            onDismissRequest = { menuExpanded.value = false }
        ) {
            // values() follows declaration order, so the menu always lists Symptoms, Triggers,
            // Treatments, Photos.
            JournalEntryOption.values().forEach {
                // The menu is closed before the callback runs, so it is already hidden whatever
                // the callback does.
                DropdownMenuItem(
                    onClick = {
                        menuExpanded.value = false
                        onOptionSelected(it)
                    }
                ) {
                    Text(
                        text = stringResource(id = it.titleId),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }


    }
}


@Composable
fun JournalEntryOptionsMenu(menuInfo: JournalEntryOptionsMenuInfoModel,
                            onMenuInfoChanged: (JournalEntryOptionsMenuInfoModel) -> Unit
) {
    // Plain remember is used because these positions are rewritten on every layout pass and need
    // no saving; clicks send whatever the last pass stored.
    var buttonPosition by remember { mutableStateOf(Offset.Zero) }
    var centerPosition by remember { mutableStateOf(Offset.Zero) }
    // Read here because the onGloballyPositioned lambda is not composable and cannot read
    // CompositionLocals itself.
    val density = LocalDensity.current

    // The Box fills the available space so that the icon can pin itself to the TopEnd corner of
    // that area.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Options menu
        IconButton(
            onClick = {
                onMenuInfoChanged(
                    menuInfo.copy(
                        currentState = JournalEntryOptionsMenuStateModel.Expanded,
                        buttonPosition = buttonPosition ,
                        centerPosition = centerPosition
                    )
                )
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = VerticalPadding, end = HorizontalPadding)
                .onGloballyPositioned { coordinates ->
                    val positionInWindow = coordinates.positionInWindow()
                    // positionInWindow is in pixels, and toDp().value turns it into a plain dp
                    // number; for example, x = 300px at density 2 gives 150.
                    buttonPosition =  Offset(
                        with(density) { positionInWindow.x.toDp().value },
                        with(density) { positionInWindow.y.toDp().value}
                    )
                    centerPosition =  Offset(
                        with(density) { (positionInWindow.x + 32).dp.value },
                        with(density) { (positionInWindow.y + 32).dp.value }
                    )


                }
                .size(28.dp)

                .background(
                    color = if (menuInfo.options.isNotEmpty()) DarkBlue else DarkGray.copy(alpha = 0.5f),
                    shape = CircleShape
                )
                .size(IconSizeSmall),
            enabled = menuInfo.options.isNotEmpty(),
            content = {
                Icon(
                    imageVector = Icons.Default.MoreVert,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        )
    }
}

/**
 * The kinds of entry the options menu offers, in the order it lists them.
 */
enum class JournalEntryOption(@StringRes val titleId: Int) {
    Symptoms(R.string.journal_new_entry_option_symptoms),
    Triggers(R.string.journal_new_entry_option_possible_triggers),
    Treatments(R.string.journal_new_entry_option_treatments),
    Photos(R.string.journal_new_entry_option_photos)
}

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

/**
 * Defines the options menu shown for each journal entry.
 */
@Composable
fun JournalEntryOptionsMenu(
    onOptionSelected: (JournalEntryOption) -> Unit
) {
    // Saveable state, so an open menu stays open after a configuration change such as rotation.
    val menuExpanded = rememberSaveable { mutableStateOf(false) }
    val iconDropdownMenu = @Composable {
        Icon(
            painter = painterResource(id = android.R.drawable.ic_input_add),
            contentDescription = null,
            tint = MaterialTheme.colors.onPrimary
        )
    }

    // The dropdown is a child of this Box, so it is anchored to the button rather than the screen.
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
        DropdownMenu(
            modifier = Modifier,
            expanded = menuExpanded.value,
            onDismissRequest = { menuExpanded.value = false }
        ) {
            // One item per enum constant, in declaration order, so a new constant appears here
            // only if it has a titleId.
            JournalEntryOption.values().forEach {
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

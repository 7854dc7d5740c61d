/*
 * Shows a scrollable list of options from a view model, lets the user tick any number of them, and
 * hands the chosen set back to the previous navigation destination. MultiSelectionScreen collects
 * the view model's displayed and selected options as Compose state and draws one row per option.
 * Every tap goes to addSelectedOption or removeSelectedOption, and the view model's update then
 * recomposes the rows and the done action. The done action pops the back stack first, so that the
 * entry it writes into is the one that becomes current. PapayaCheckbox only animates the check
 * mark from the isChecked value it is given and reports toggles through its callback.
 */
package com.elmezo.papaya.ui.multi_selection

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.custom.PapayaToolbar
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.Gray
import com.elmezo.papaya.ui.theme.Poppins

/**
 * Calling collectAsState without an initial value means both view model sources must be
 * StateFlows. Their current values are read on the first frame.
 */
@Composable
fun MultiSelectionScreen(
    viewModel: MultiSelectionViewModel,
    navController: NavController
) {
    // Each new selection recomposes the screen. That refreshes every checkbox and the done
    // action's 0.5 alpha and enabled flag, which are off while the selection is empty.
    val selectedOptions by viewModel.readSelectedOptions.collectAsState()
    val optionsToDisplay by viewModel.readOptionsToDisplay.collectAsState()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Toolbar
        PapayaToolbar(
            titleRes = R.string.toolbar_title_multi_selection_treatments,
            actions = {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .alpha(if (selectedOptions.isNotEmpty()) 1f else 0.5f)
                        .clickable(
                            enabled = selectedOptions.isNotEmpty(),
                            onClick = {
                                navController.popBackStack()
                                // Hand the selection back to the previous screen
                                navController.currentBackStackEntry?.savedStateHandle?.set(
                                    "selected_options",
                                    selectedOptions
                                )
                            }
                        ),
                    text = stringResource(id = R.string.done),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = Poppins
                )
            },
            showBackButton = true,
            onBackClick = { navController.popBackStack() }
        )

        // The bottom navigation-bar inset keeps the last option from sitting under the system
        // navigation bar once the list is scrolled to its end.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The selection is matched by label text rather than by index. If optionsToDisplay
            // held two equal labels, both rows would show as checked and toggle together.
            optionsToDisplay.forEachIndexed { index, label ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp)
                        .clickable {
                            // The row flips membership. Tapping an unselected label adds it, and
                            // tapping a selected one removes it.
                            if (!selectedOptions.contains(label))
                                viewModel.addSelectedOption(label)
                            else viewModel.removeSelectedOption(label)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // A tap on the checkbox itself is handled by its toggleable rather than the
                    // row's click. The toggleable passes the requested checked value, so the
                    // callback adds or removes based on that flag instead of testing membership.
                    PapayaCheckbox(
                        modifier = Modifier
                            .size(14.dp)
                            .border(
                                width = 1.dp,
                                color = Color.Black,
                                shape = RectangleShape
                            ),
                        checkboxTintColor = Color.Black,
                        isChecked = selectedOptions.contains(label),
                        onValueChange = {
                            if (it) viewModel.addSelectedOption(label)
                            else viewModel.removeSelectedOption(label)
                        }
                    )

                    // The label sits 8dp after the 14dp checkbox, inside the row's 24dp start
                    // padding.
                    Text(
                        modifier = Modifier.padding(start = 8.dp),
                        text = label,
                        color = DarkBlue,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = Poppins
                    )
                }
                // A divider is drawn only between rows, never after the last one, so a single
                // option shows none. Its 48dp start inset indents it further than the rows' 24dp.
                if (index != optionsToDisplay.lastIndex) {
                    Spacer(
                        Modifier
                            .padding(start = 48.dp, top = 8.dp, bottom = 8.dp)
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Gray.copy(alpha = 0.7f))
                    )
                }
            }
        }
    }
}

/**
 * Toggleable checkbox whose check icon slides and expands in when checked and fades out when unchecked.
 */
@Composable
internal fun PapayaCheckbox(
    modifier: Modifier,
    checkboxTintColor: Color,
    isChecked: Boolean,
    onValueChange: (Boolean) -> Unit,
) {
    // The density converts the 12dp slide distance into pixels, because initialOffsetX works in
    // pixels.
    val density = LocalDensity.current
    // Remembering the interaction source keeps it stable across recompositions. Together with a
    // null indication, the checkbox shows no ripple on press.
    val interactionSource = remember { MutableInteractionSource() }
    // The outer box carries the toggle behaviour with a fresh Modifier. The caller's modifier
    // (size and border here) goes to the inner box, so the box the user sees is the area that
    // toggles.
    Box(
        modifier = Modifier
            .toggleable(
                value = isChecked,
                interactionSource = interactionSource,
                indication = null,
                role = Role.Checkbox,
                onValueChange = onValueChange
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // On check, the icon starts 12dp to the left and slides in while expanding from its
            // start edge, both over 200 ms. On uncheck, it only fades out with the default timing.
            AnimatedVisibility(
                visible = isChecked,
                enter = slideInHorizontally(
                    animationSpec = tween(200),
                    initialOffsetX = { with(density) { -12.dp.roundToPx() } }
                ) + expandHorizontally(
                    animationSpec = tween(200),
                    expandFrom = Alignment.Start
                ),
                exit = fadeOut()
            ) {
                // The icon has no content description. The checked state is exposed to
                // accessibility services through the toggleable's Checkbox role.
                Icon(
                    modifier = Modifier.padding(2.dp),
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = checkboxTintColor
                )
            }
        }
    }
}

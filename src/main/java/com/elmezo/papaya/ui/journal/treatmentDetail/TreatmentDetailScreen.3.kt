package com.elmezo.papaya.ui.journal.treatmentDetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.InputDropdownItemModel
import com.elmezo.papaya.ui.custom.InputDropdownMenu
import com.elmezo.papaya.ui.custom.InputField
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.theme.BlueTreatment
import com.elmezo.papaya.ui.theme.DarkGray40
import com.elmezo.papaya.ui.theme.InputTextStyle
import com.elmezo.papaya.ui.theme.Poppins

/**
 * Shows the selected treatment as a chip that clears the selection when tapped, or an add
 * button that opens the options dropdown. When the "other" option is selected, a custom
 * value is either typed in or picked through the bottom drawer.
 */
@Composable
private fun TreatmentSelectionWithCustomOption(
    modifier: Modifier,
    viewModel: TreatmentDetailViewModel
) {
    val showDropDown = remember { mutableStateOf(false) }
    val selectedItem = viewModel.readCurrentSelectedValue.collectAsState()
    val customValue = viewModel.readCurrentCustomValue.collectAsState()
    val allOptions = viewModel.readExistingOptions.collectAsState()
    val drawerInfo = viewModel.readTreatmentBottomDrawerInfo.collectAsState().value
    // The string is resolved during composition so the comparison below follows the current
    // locale.
    val otherString = stringResource(R.string.other)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A blank selection counts as none. The chip is shown only for a non-blank value, and the
        // add button otherwise.
        if (selectedItem.value.isNotBlank()) {
            Row(
                modifier = Modifier
                    .background(color = BlueTreatment, shape = CircleShape)
                    .clickable {
                        // Both values are cleared together, so a custom value typed earlier does
                        // not come back when "other" is chosen again.
                        viewModel.updateSelectedValue("")
                        viewModel.updateCustomValue("")
                    }
                    .padding(6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_clear),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(16.dp)
                        .border(
                            width = 1.dp,
                            color = Color.White,
                            shape = RoundedCornerShape(24.dp)
                        )
                        .padding(1.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )

                Text(
                    text = selectedItem.value,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = Poppins
                )
            }
        } else {
            // The indication is null, so tapping the add icon shows no ripple.
            Image(
                painter = painterResource(R.drawable.ic_add_small),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { showDropDown.value = true },
                colorFilter = ColorFilter.tint(color = BlueTreatment)
            )
        }
        // The menu is always composed, and showDropDown alone controls whether it is visible.
        // Picking an item closes it and replaces the selection. The removable flag is not used
        // here.
        InputDropdownMenu(
            showDropDown = showDropDown,
            selectables = allOptions.value.map { InputDropdownItemModel(value = it) },
            onSelected = { item, removable ->
                showDropDown.value = false
                viewModel.updateSelectedValue(item)
            }
        )
        // The custom-value section appears only when the selection equals the localized "other"
        // string, so the options must carry that same resource text in the current locale for it
        // to show.
        if (selectedItem.value == otherString) {
            InputFieldLabel(
                modifier = Modifier.padding(top = 32.dp),
                label = drawerInfo.drawerCustomOptionTitleRes
            )
            // When typing is allowed, edits go straight to the custom value. Otherwise the value
            // is read-only text, and tapping it hands off to the drawer callback, which supplies
            // the value.
            if (drawerInfo.allowCustomOptionInput) {
                InputField(
                    modifier = Modifier.padding(top = 12.dp),
                    value = customValue.value,
                    onValueChanged = {
                        viewModel.updateCustomValue(it.text)
                    }
                )
            } else {
                Text(
                    modifier = modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = DarkGray40,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .clickable(
                            onClick = {
                                drawerInfo.onCustomInputClicked.invoke()
                            }
                        )
                        .padding(8.dp),
                    text = customValue.value,
                    style = InputTextStyle
                )
            }
        }
    }
}

package com.elmezo.papaya.ui.custom

import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.InputDropdownItemModel
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.DarkGray40
import com.elmezo.papaya.ui.theme.InputTextStyle
import com.elmezo.papaya.ui.theme.LightGray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.ui.theme.TextInputLabelRed

/**
 * A field showing selectedOption, or placeholder in hint colour while nothing is selected. A tap
 * opens the options; picking one reports its text and false (these options are never deletable).
 * While isValid is false the border turns red and errorMessage (-1 for none) shows below.
 */
@Composable
fun InputDropDown(
    modifier: Modifier = Modifier,
    options: Array<String>,
    selectedOption: String = "",
    onOptionSelected: (String, Boolean) -> Unit,
    placeholder: String = "",
    @StringRes errorMessage: Int = -1,
    isValid: Boolean = true,
    textAlign: TextAlign = TextAlign.Start,
    hideArrow: Boolean = false,
    enabled: Boolean = true
) {
    val expanded = remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        Box {
            PapayaFieldBox(
                text = selectedOption.ifEmpty { placeholder },
                isPlaceholder = selectedOption.isEmpty(),
                isValid = isValid,
                enabled = enabled,
                textAlign = textAlign,
                iconRes = if (hideArrow) null else R.drawable.ic_down,
                onClick = { expanded.value = true }
            )
            InputDropdownMenu(
                expanded = expanded,
                items = options.map { InputDropdownItemModel(it) },
                onItemSelected = onOptionSelected
            )
        }
        PapayaFieldError(isValid, errorMessage)
    }
}

/**
 * InputDropDown over the entries of a string array resource.
 */
@Composable
fun InputDropDown(
    modifier: Modifier = Modifier,
    @ArrayRes optionsRes: Int,
    selectedOption: String = "",
    onOptionSelected: (String, Boolean) -> Unit,
    placeholder: String = "",
    @StringRes errorMessage: Int = -1,
    isValid: Boolean = true,
    textAlign: TextAlign = TextAlign.Start,
    hideArrow: Boolean = false,
    enabled: Boolean = true
) {
    InputDropDown(
        modifier = modifier,
        options = stringArrayResource(optionsRes),
        selectedOption = selectedOption,
        onOptionSelected = onOptionSelected,
        placeholder = placeholder,
        errorMessage = errorMessage,
        isValid = isValid,
        textAlign = textAlign,
        hideArrow = hideArrow,
        enabled = enabled
    )
}

/**
 * The menu of items shown while expanded is true. Picking an item closes the menu, then reports
 * its text and whether it is deletable; a deletable item also has a remove icon, which reports
 * its text to onItemRemoved and leaves the menu open.
 */
@Composable
fun InputDropdownMenu(
    expanded: MutableState<Boolean>,
    items: List<InputDropdownItemModel>,
    onItemSelected: (String, Boolean) -> Unit,
    onItemRemoved: (String) -> Unit = InputDropdownIgnoredText
) {
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = false }
    ) {
        items.forEach { item ->
            DropdownMenuItem(onClick = InputDropdownItemClick(expanded, onItemSelected, item)) {
                Text(
                    text = item.text,
                    modifier = Modifier.weight(1f),
                    style = InputTextStyle
                )
                if (item.isDeletable) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_clear),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(20.dp)
                            .clickable(onClick = InputDropdownItemRemove(onItemRemoved, item)),
                        colorFilter = ColorFilter.tint(DarkGray)
                    )
                }
            }
        }
    }
}

/**
 * The tappable box of a form field that opens a picker: text (in hint colour when isPlaceholder)
 * and an optional icon at the end; the border turns red while isValid is false.
 */
@Composable
internal fun PapayaFieldBox(
    modifier: Modifier = Modifier,
    text: String,
    isPlaceholder: Boolean = false,
    isValid: Boolean = true,
    enabled: Boolean = true,
    textAlign: TextAlign = TextAlign.Start,
    @DrawableRes iconRes: Int? = null,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .alpha(if (enabled) 1f else 0.5f)
            .background(Color.White, RoundedCornerShape(8.dp))
            .border(1.dp, if (isValid) LightGray else TextInputLabelRed, RoundedCornerShape(8.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = InputTextStyle,
            color = if (isPlaceholder) DarkGray40 else DarkGray,
            textAlign = textAlign,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        if (iconRes != null) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(16.dp),
                colorFilter = ColorFilter.tint(DarkGray)
            )
        }
    }
}

/**
 * The error line under a form field, shown while isValid is false and errorMessage is not -1.
 */
@Composable
internal fun PapayaFieldError(isValid: Boolean, @StringRes errorMessage: Int) {
    if (!isValid && errorMessage != -1) {
        Text(
            text = stringResource(errorMessage),
            modifier = Modifier.padding(top = 4.dp),
            color = TextInputLabelRed,
            fontSize = 12.sp,
            fontFamily = Poppins
        )
    }
}

package com.elmezo.papaya.ui.custom

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.elmezo.papaya.data.model.BodyPartModel
import com.elmezo.papaya.data.model.InputDropdownItemModel
import com.elmezo.papaya.ui.theme.DarkBlue
import com.elmezo.papaya.ui.theme.DarkGray40
import com.elmezo.papaya.ui.theme.Poppins

/**
 * A row of chips, one per entry of items, ending in an add button.
 *
 * Without onItemClicked a chip has a remove icon and a tap reports its index to onItemRemoved;
 * with it, a tap reports the index to onItemClicked. Without onAddItemClicked the add button opens
 * the options plus an "Other" entry: an option reports its text and deletable flag to onItemAdded,
 * "Other" asks for a new entry for onCustomEntryAdded, and a deletable option's remove icon
 * reports its text to onCustomEntryRemoved. showAddNewButton labels the add button; an empty
 * list shows a short note when showEmptyListText is set.
 */
@Composable
fun HorizontalListOfItems(
    modifier: Modifier = Modifier,
    options: List<InputDropdownItemModel> = emptyList(),
    items: List<String>,
    onItemAdded: (String, Boolean) -> Unit = HorizontalListIgnoredItem,
    onItemRemoved: (Int) -> Unit = HorizontalListIgnoredIndex,
    onCustomEntryAdded: (String) -> Unit = HorizontalListIgnoredText,
    onCustomEntryRemoved: (String) -> Unit = HorizontalListIgnoredRemovedEntry,
    color: Color,
    onItemClicked: ((Int) -> Unit)? = null,
    onAddItemClicked: (() -> Unit)? = null,
    showAddNewButton: Boolean = true,
    showEmptyListText: Boolean = true
) {
    val showDropDown = remember { mutableStateOf(false) }
    val showCustomInputDialog = remember { mutableStateOf(false) }
    val customEntryOption = stringResource(R.string.other)

    Column(modifier = modifier) {
        if (items.isEmpty() && showEmptyListText) {
            Text(
                text = stringResource(R.string.input_list_empty),
                modifier = Modifier.padding(bottom = 8.dp),
                color = DarkGray40,
                fontSize = 14.sp,
                fontFamily = Poppins
            )
        }
        Box {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                itemsIndexed(items) { index, item ->
                    ItemOnListOfItems(
                        color = color,
                        item = item,
                        onItemClicked = onItemClicked?.let { HorizontalListItemClick(it, index) }
                            ?: { _: String -> onItemRemoved(index) },
                        showCloseIcon = onItemClicked == null
                    )
                }
                item {
                    AddItemButton(color, showAddNewButton, HorizontalListAddClick(onAddItemClicked, showDropDown))
                }
            }
            InputDropdownMenu(
                expanded = showDropDown,
                items = options + InputDropdownItemModel(customEntryOption),
                onItemSelected = HorizontalListEntrySelected(
                    showDropDown,
                    customEntryOption,
                    showCustomInputDialog,
                    onItemAdded
                ),
                onItemRemoved = HorizontalListRemoveEntry(onCustomEntryRemoved)
            )
        }
    }

    CustomEntryDialog(
        show = showCustomInputDialog,
        onDismiss = { showCustomInputDialog.value = false },
        onConfirm = {
            showCustomInputDialog.value = false
            onCustomEntryAdded(it)
        }
    )
}

/**
 * One chip of a list: item on a rounded background of color, with a remove icon when
 * showCloseIcon is set. A tap reports item.
 */
@Composable
fun ItemOnListOfItems(
    color: Color,
    item: String,
    onItemClicked: (String) -> Unit,
    showCloseIcon: Boolean
) {
    ListChip(color = color, text = item, showCloseIcon = showCloseIcon) { onItemClicked(item) }
}

/**
 * A row of chips naming the selected body parts, ending in an add button. A tap on a chip reports
 * its body part.
 */
@Composable
fun HorizontalListOfBodyPartItems(
    modifier: Modifier = Modifier,
    selectedBodyParts: List<BodyPartModel>,
    onAddItemClicked: () -> Unit,
    onItemClicked: (BodyPartModel) -> Unit
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items(selectedBodyParts) { bodyPart ->
            ListChip(
                color = DarkBlue,
                text = stringResource(bodyPart.getBodyPartStringRes()),
                showCloseIcon = true,
                onClick = BodyPartItemClick(onItemClicked, bodyPart)
            )
        }
        item {
            AddItemButton(DarkBlue, true, BodyPartPhotosClick(onAddItemClicked))
        }
    }
}

@Composable
private fun ListChip(color: Color, text: String, showCloseIcon: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .background(color, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = text, color = Color.White, fontSize = 14.sp, fontFamily = Poppins)
        if (showCloseIcon) {
            Image(
                painter = painterResource(id = R.drawable.ic_clear),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .size(16.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}

/**
 * The "+" at the end of a chip row; with showLabel it is an outlined chip that also says "Add".
 */
@Composable
private fun AddItemButton(color: Color, showLabel: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .border(1.dp, color, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_add_small),
            contentDescription = stringResource(R.string.add_new),
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(color)
        )
        if (showLabel) {
            Text(
                text = stringResource(R.string.add_new),
                modifier = Modifier.padding(start = 4.dp),
                color = color,
                fontSize = 14.sp,
                fontFamily = Poppins
            )
        }
    }
}

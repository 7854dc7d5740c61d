/*
 * Renders one list item made of an add icon and a dropdown of photo sources. Tapping the icon sets
 * the shared showDropDown state to true, and that state is passed in as the menu's expanded value.
 * Picking an entry hides the menu and calls the gallery or camera callback through
 * DropDownOptionSelected. The same state object goes to the click handler, the menu and the
 * selection handler, so all three read and write one flag.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.InputDropdownItemModel
import com.elmezo.papaya.ui.custom.InputDropdownMenu

internal class HorizontalPhotoItem(
    private val showDropDown: MutableState<Boolean>,
    private val photoOptions: List<String>,
    private val onGalleryOptionChosen: () -> Unit,
    private val onPhotoOptionChosen: () -> Unit
) : @Composable
((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Image(
            painter = painterResource(id = R.drawable.ic_add_small),
            contentDescription = null,
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(showDropDown) { ShowDropDownAction(showDropDown) }
                )
                .padding(vertical = 6.dp),

            )


        InputDropdownMenu(
            expanded = showDropDown,
            // The last option is left out of the menu
            items = photoOptions.subList(0, photoOptions.size - 1).map {
                InputDropdownItemModel(
                    text = it
                )
            },
            onItemSelected = DropDownOptionSelected(
                showDropDown,
                photoOptions,
                onGalleryOptionChosen,
                onPhotoOptionChosen
            )
        )


    }

}

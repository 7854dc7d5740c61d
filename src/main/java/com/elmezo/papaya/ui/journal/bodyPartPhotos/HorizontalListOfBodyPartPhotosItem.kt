/*
 * Draws one 64dp rounded thumbnail for the uri at a given index of a horizontal photo list, with a
 * dimmed overlay carrying a white delete icon. The caller's callbacks are wrapped with the uri in
 * PhotoClickAction and PhotoDeleteAction, so each handler is tied to its own photo.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.DarkGray

@Composable
internal fun LazyItemScope.HorizontalListOfBodyPartPhotosItem(
    index: Int,
    items: List<Uri>,
    onPhotoClicked: (Uri) -> Unit,
    onPhotoDeleted: (Uri) -> Unit
)
{
    // The index has to be valid for items, or this throws.
    val uri = items[index]

    // Clip comes before size, so the 8dp corners round both the photo and its overlay.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .size(64.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // The photo is emitted first so the overlay draws on top of it, and Crop fills the square
        // without letterboxing.
        AsyncImage(
            model = uri,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = PhotoClickAction(onPhotoClicked, uri)),
            contentScale = ContentScale.Crop
        )

        //dimmed overlay holding the delete button in the bottom end corner
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DarkGray.copy(alpha = 0.55f)),
            contentAlignment = Alignment
                .BottomEnd
        ) {
            // Size comes before padding, so the tap target is the full 32dp while the icon draws
            // 24dp inside it.
            Image(
                painter = painterResource(id = R.drawable.ic_delete),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clickable(onClick = PhotoDeleteAction(onPhotoDeleted, uri))
                    .padding(4.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }

    // The spacer follows every thumbnail, including the last, giving a 12dp gap.
    Spacer(modifier = Modifier.width(12.dp))
}

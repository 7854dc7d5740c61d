package com.elmezo.papaya.ui.journal.bodyPartPhotos

import android.net.Uri

/**
 * Maps an item index to the content type of the uri at that index,
 * as used by the contentType param of LazyListScope.items.
 */
internal class HorizontalListOfBodyPartPhotosContentType(
    private val contentType: (Uri) -> Any,
    private val items: List<Uri>
): (Int) -> Any {

    /**
     * index must be within items, otherwise the list lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}

/*
 * Maps a list index to the content type of the item stored there.
 */
package com.elmezo.papaya.ui.journal

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int) = contentType(items[index])
}

/*
 * Returns the key of the item at a given index; an out-of-range index throws.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}

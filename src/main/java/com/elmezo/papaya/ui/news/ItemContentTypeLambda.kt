/*
 * Turns an item-to-content-type function into an index lookup over items.
 */
package com.elmezo.papaya.ui.news

internal class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

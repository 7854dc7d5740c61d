/*
 * Adapts an item-based content-type function to the index-based form the list expects.
 */
package com.elmezo.papaya.ui.resources

/**
 * Returns `contentType(items[index])` for
 * [LazyListScope.items].
 */
internal class ProvidersItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        return contentType(items[index])
    }
}

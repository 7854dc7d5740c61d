/*
 * Adapts an item-based key function to the index-based form by looking up the item.
 */
package com.elmezo.papaya.ui.resources

/**
 * Returns `key(items[index])` for
 * [LazyListScope.items].
 */
internal class ProvidersItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This lookup does no bounds check.
        return key(items[index])
    }
}

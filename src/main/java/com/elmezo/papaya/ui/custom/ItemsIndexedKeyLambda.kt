/*
 * Builds a lazy-list key for an index by passing both the index and its item to key.
 */
package com.elmezo.papaya.ui.custom

internal class ItemsIndexedKeyLambda(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}

/*
 * Gives every index a null content type after reading that index's item from the list.
 */
package com.elmezo.papaya.ui.custom

internal class ItemsIndexedContentTypeLambda(
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}

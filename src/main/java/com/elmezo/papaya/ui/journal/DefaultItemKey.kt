/*
 * A key selector that ignores its item and always returns null.
 */
package com.elmezo.papaya.ui.journal

private data object DefaultItemKey : (Any?) -> Nothing? {

    override fun invoke(item: Any?) = null
}

/*
 * Key function that ignores its item and always returns null.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

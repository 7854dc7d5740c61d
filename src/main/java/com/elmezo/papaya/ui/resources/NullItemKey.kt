/*
 * A key function that ignores its item and returns null for every input.
 */
package com.elmezo.papaya.ui.resources

object NullItemKey : (Any?) -> Any? { override fun invoke(item: Any?) = null }

/*
 * Maps every item to a null content type, whatever its value.
 */
package com.elmezo.papaya.ui.reports

private object DefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}

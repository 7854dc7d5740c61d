package com.elmezo.papaya.ui.resources

/**
 * Returns `null` for every item; the default lambda used by
 * [LazyListScope.items].
 */
@Suppress("UNUSED_PARAMETER") // The lambda argument is unused because the value will always be 'null'.
internal object ProvidersItemKeyDefault : (Any?) -> Any? {
    /**
     * A null key makes the lazy list fall back to position-based keys.
     */
    override fun invoke(item: Any?) = null
}

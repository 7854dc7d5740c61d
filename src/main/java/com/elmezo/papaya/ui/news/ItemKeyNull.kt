package com.elmezo.papaya.ui.news

// Default content type for list items: none.
internal object ItemKeyNull : Function1<Any?, Nothing?> {
    /**
     * Ignores the item, so every item gets the same null result.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}

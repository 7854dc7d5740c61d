package com.elmezo.papaya.ui.custom

/**
 * The default for a removed custom entry: a text sink that discards its argument without any effect.
 */
internal object HorizontalListIgnoredRemovedEntry : Function1<String, Unit> {
    override fun invoke(value: String) {}
}

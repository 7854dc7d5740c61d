package com.elmezo.papaya.ui.custom

/**
 * A second text sink that discards its argument without any effect.
 */
internal object HorizontalListIgnoredText2 : Function1<String, Unit> {
    override fun invoke(value: String) {}
}

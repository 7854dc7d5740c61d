/*
 * Two singleton button styles; being sealed, `when` expressions can be exhaustive.
 */
package com.elmezo.papaya.ui.custom

sealed class ButtonType {
    object Filled : ButtonType()
    object Outlined : ButtonType()
}

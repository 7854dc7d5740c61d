/*
 * A dropdown entry's text, plus a flag that allows deleting it and is off by default.
 */
package com.elmezo.papaya.data.model

class InputDropdownItemModel(
    val text: String,
    val isDeletable: Boolean = false
)

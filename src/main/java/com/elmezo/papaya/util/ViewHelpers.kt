package com.elmezo.papaya.util

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Validates if the [TextFieldValue] is a [Double] or an empty [String]
 * @return a Boolean indicating if [TextFieldValue] is valid.
 */
fun TextFieldValue.isDoubleInputValid(): Boolean {
    // Commas become dots first, so a decimal comma such as "3,5" parses as 3.5.
    val text = this.text.replaceCommaWithDot()
    return text.isEmpty() || (text.toDoubleOrNull() != null)
}

/**
 * Validates if the [TextFieldValue] is a [Int] or an empty [String]
 * @return a Boolean indicating if [TextFieldValue] is valid.
 */
fun TextFieldValue.isIntegerInputValid(): Boolean {
    // No comma swap here, so "3,5" fails, as does "3.5".
    return this.text.isEmpty() || (this.text.toIntOrNull() != null)
}

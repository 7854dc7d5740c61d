package com.elmezo.papaya.util

/**
 * Returns the integer value of the [String] or the integer value 0
 * @return result as [Int]
 */
fun String.toIntOrZero(): Int = this.toIntOrNull() ?: 0

/**
 * Returns the string representation of the [Int?] argument
 * @return result as an empty [String] if null, else returns the string value
 */
fun Int?.toStringOrEmpty(): String = this?.toString() ?: ""

/**
 * Only 1 gives true; 2 or -1 give false, so toInt round-trips just 0 and 1.
 */
fun Int.toBoolean() = this == 1

fun Boolean.toInt() = if (this) 1 else 0

/*
 * Turns text and string resources into forms that Compose can display. annotatedStringResource
 * reads a styled string resource through the current Android context and passes it to a private
 * converter, which copies underline and style spans onto an AnnotatedString. Text without spans
 * becomes an unstyled AnnotatedString. A separate extension swaps commas for dots so that decimal
 * input can be parsed.
 */
package com.elmezo.papaya.util

import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Returns a string with all occurrences of , replaced by a .
 * @return The modified string as a [String].
 */
fun String.replaceCommaWithDot(): String = this.replace(",", ".")

@Composable
fun annotatedStringResource (@StringRes id: Int): AnnotatedString {
    val context = LocalContext.current
    // getText keeps the span markup of the resource, which the converter below needs; getString
    // would return plain text and lose the styling.
    val text = context.resources.getText (id)
    return text.spannableStringToAnnotatedString ()
}

/**
 * Convert a [Spanned] into [AnnotatedString]
 *
 * Underline spans become underlined text and style spans become bold text.
 */
private fun CharSequence.spannableStringToAnnotatedString(): AnnotatedString =
    if (this is Spanned) {
        val spans = mutableListOf<AnnotatedString.Range<SpanStyle>>()

        val underlines = getSpans(0, length, UnderlineSpan::class.java)
        for (i in underlines.indices) {
            val span = underlines[i]
            val style = SpanStyle(textDecoration = TextDecoration.Underline)

            // Span offsets index the same characters that toString() produces below, so the ranges
            // line up with the final text.
            spans.add(AnnotatedString.Range(style, start = getSpanStart(span), end = getSpanEnd(span)))
        }
        // Each StyleSpan becomes bold, whatever style it actually carries.
        val boldSpans = getSpans(0, length, StyleSpan::class.java)
        for (i in boldSpans.indices) {
            val span = boldSpans[i]
            val style = SpanStyle(fontWeight = FontWeight.Bold)

            spans.add(AnnotatedString.Range(style, start = getSpanStart(span), end = getSpanEnd(span)))
        }


        AnnotatedString(this.toString(), spans)
    } else {
        // Plain input, such as a String, has no spans to copy.
        AnnotatedString(this.toString())
    }

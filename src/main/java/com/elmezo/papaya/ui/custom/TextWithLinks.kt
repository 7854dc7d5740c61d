/*
 * Turns a string resource with annotation spans into clickable styled text. Styling and taps share
 * the link tag: addStringAnnotation stores the url under the tag, and the click handler looks that
 * tag up in links again to find the callback.
 */
package com.elmezo.papaya.ui.custom

import android.text.Annotation
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import com.elmezo.papaya.data.model.TextUrlModel

/**
 * The text of textRes, where each part marked `<annotation type="tag">` with a tag of links is
 * drawn underlined in that link's colour; a tap on it calls the link's onClick with its url.
 */
@Composable
fun TextWithLinks(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    links: List<TextUrlModel>,
    textStyle: TextStyle
) {
    // getText, unlike getString, keeps the resource's spans, so the annotation markup survives.
    val text = LocalContext.current.resources.getText(textRes)
    // The builder starts from plain characters. Span offsets from the Spanned still line up,
    // because toString keeps every character.
    val annotatedText = AnnotatedString.Builder(text.toString()).apply {
        // A resource without markup is not Spanned, so the text is shown with no links.
        if (text is Spanned) {
            text.getSpans(0, text.length, Annotation::class.java)
                .filter { it.key == "type" }
                .forEach { annotation ->
                    val link = links.firstOrNull { it.annotationTag == annotation.value } ?: return@forEach
                    val start = text.getSpanStart(annotation)
                    val end = text.getSpanEnd(annotation)
                    addStyle(SpanStyle(color = link.color, textDecoration = TextDecoration.Underline), start, end)
                    // The tag stored here is the key the click handler matches against links.
                    addStringAnnotation(link.annotationTag, link.url, start, end)
                }
        }
    }.toAnnotatedString()

    // getStringAnnotations(offset, offset) finds the annotations covering the tapped character. A
    // tap on plain text finds none and does nothing.
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = textStyle,
        onClick = { offset ->
            annotatedText.getStringAnnotations(offset, offset).firstOrNull()?.let { range ->
                links.firstOrNull { it.annotationTag == range.tag }?.onClick?.invoke(range.item)
            }
        }
    )
}

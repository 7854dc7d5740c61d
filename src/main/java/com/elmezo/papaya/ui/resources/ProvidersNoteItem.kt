/*
 * Renders the resources list footer: a padded note built from a string resource, with one
 * annotated span linked to a fixed clinic page, followed by a spacer whose height is the caller's
 * bottom padding. providersFooter builds a fresh holder on each call and runs its Content with the
 * current LazyItemScope as receiver.
 */
package com.elmezo.papaya.ui.resources

import android.content.Context

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.TextUrlModel
import com.elmezo.papaya.ui.custom.TextWithLinks
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins

internal class ProvidersNoteItem(
    private val bottomPadding: Dp,
    private val context: Context,
) {
    @Composable
    fun LazyItemScope.Content() {
        // onClick is a UrlClickAction, which opens the URL string it receives through openUrl on
        // this context.
        TextWithLinks(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            textStyle = TextStyle(
                color = DarkGray,
                fontSize = 14.sp,
                fontFamily = Poppins
            ),
            textRes = R.string.resources_screen_message,
            links = listOf(
                TextUrlModel(
                    annotationTag = "annotation_type_hs_specialty_clinics",
                    url = "https://www.hs-foundation.org/hs-specialty-clinics",
                    onClick = UrlClickAction(context),
                ),
            )
        )

        Spacer(Modifier.height(bottomPadding))
    }
}

@Composable
internal fun LazyItemScope.providersFooter(bottomPadding: Dp, context: Context) {
    // with makes the holder the receiver, so its member extension Content can be called in this
    // LazyItemScope.
    with(ProvidersNoteItem(bottomPadding, context)) { Content() }
}

/*
 * Link click handler that forwards each URL it receives to openUrl on the held context.
 */
package com.elmezo.papaya.ui.resources

import android.content.Context

import com.elmezo.papaya.util.openUrl

internal class UrlClickAction(
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(url: String) {
        context.openUrl(url)
    }
}

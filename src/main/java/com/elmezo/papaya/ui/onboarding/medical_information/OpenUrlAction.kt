/*
 * Opens each given URL through the openUrl extension on the Context kept at construction.
 */
package com.elmezo.papaya.ui.onboarding.medical_information

import android.content.Context
import com.elmezo.papaya.util.openUrl

internal class OpenUrlAction(private val context: Context) : (String) -> Unit {
    override fun invoke(url: String) {
        context.openUrl(url)
    }
}

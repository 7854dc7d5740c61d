/*
 * Click handler that logs a website-tap analytics event, then passes the provider's link to the
 * context's openUrl extension.
 */
package com.elmezo.papaya.ui.resources

import android.content.Context

import com.elmezo.papaya.data.entity.ProviderModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.util.openUrl

internal class ProviderWebsiteAction(
    private val viewModel: ResourcesViewModel,
    private val context: Context,
    private val provider: ProviderModel,
) : () -> Unit {
    override fun invoke() {
        // The tap is recorded before openUrl runs.
        viewModel.logAnalyticsEvent(AnalyticsEventModel.ResourcesProviderWebsiteTapEvent)
        context.openUrl(provider.link)
    }
}

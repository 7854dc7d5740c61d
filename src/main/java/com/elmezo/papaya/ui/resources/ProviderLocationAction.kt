/*
 * Click handler that logs a location-tap analytics event, then starts a view intent for a geo URI
 * whose query is the URL-encoded provider location.
 */
package com.elmezo.papaya.ui.resources

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.elmezo.papaya.data.entity.ProviderModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel

internal class ProviderLocationAction(
    private val provider: ProviderModel,
    private val viewModel: ResourcesViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Opens the provider's location in a maps app
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("geo:0,0?q=${Uri.encode(provider.location)}"),
        )
        // The event is logged before launching, so it is recorded even if startActivity throws.
        viewModel.logAnalyticsEvent(AnalyticsEventModel.ResourcesProviderLocationTapEvent)
        context.startActivity(intent)
    }
}

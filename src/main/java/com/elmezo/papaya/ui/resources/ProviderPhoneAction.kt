/*
 * Click handler that logs a phone-tap analytics event and opens the dialer with the provider's
 * number. If the launch is refused with a SecurityException, it shows a generic error toast
 * instead.
 */
package com.elmezo.papaya.ui.resources

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.ProviderModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel

internal class ProviderPhoneAction(
    private val provider: ProviderModel,
    private val viewModel: ResourcesViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // ACTION_DIAL only pre-fills the dialer, so the user still places the call.
        val intent = Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel:${provider.phone}")
        )
        try {
            viewModel.logAnalyticsEvent(AnalyticsEventModel.ResourcesProviderPhoneTapEvent)
            context.startActivity(intent)
        } catch (e: SecurityException) {
            Toast.makeText(
                context,
                R.string.dialog_message_generic_error,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}

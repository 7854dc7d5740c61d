/*
 * Context extensions for opening URLs, finding drawables by file name and building a context
 * forced to a supported locale.
 */
package com.elmezo.papaya.util

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.LocaleList
import com.elmezo.papaya.BuildConfig
import java.util.Locale

fun Context.openUrl(url: String) {
	try {
		val website = Uri.parse(url)
		val openUrl = Intent(Intent.ACTION_VIEW)
		openUrl.data = website
		startActivity(openUrl)
	}
	catch (e: Exception) { e.printStackTrace() }
}

/**
 * Lowercases first, then strips one image extension, so "Logo.PNG" looks up "logo"; getIdentifier
 * returns 0 when nothing matches.
 */
fun Context.getDrawableId(name: String) = resources.getIdentifier(name.lowercase(Locale.ROOT)
	.removeSuffix(".png").removeSuffix(".jpg").removeSuffix(".jpeg"), "drawable", packageName)

fun Context?.getContextWithSupportedLocale() : Context? {
	if (this == null)
		return null
	val supportedLanguageCodes = BuildConfig.SUPPORTED_LANGUAGES
	var deviceLocale = Locale.getDefault()
	// Spanish (Spain) and any language missing from BuildConfig.SUPPORTED_LANGUAGES fall back to
	// US English.
	deviceLocale = if (deviceLocale == Locale("es", "ES"))
		Locale.US
	else {
		if (!supportedLanguageCodes.contains(deviceLocale.language))
			Locale.US
		else deviceLocale
	}
	val configuration: Configuration = Configuration(resources.configuration)
	configuration.setLocales(LocaleList(deviceLocale))
	return createConfigurationContext(configuration)
}

/*
 * Groups fixed strings: outbound web addresses, navigation argument names paired with their
 * placeholder forms, and a saved-state key for back navigation.
 */
package com.elmezo.papaya.util

object Constants {

	object Url {
		const val URL_WEBSITE = "https://vendor.example"
		const val URL_HS_SPECIALTY_CLINICS = "https://www.hs-foundation.org/hs-specialty-clinics"
		const val URL_PRIVACY_POLICY = "https://vendor.example/app/privacy"
		const val URL_TERMS = "https://vendor.example/app/terms"
		const val URL_ACKNOWLEDGMENTS = "https://vendor.example/app/acknowledgments"
	}

	object Extras {
		const val ARGUMENT_REPORT_PHOTOS_DETAILS_KEY = "photos"
		/**
		 * Wrapping the key in braces, e.g. "{photos}", gives the placeholder form of the argument
		 * name.
		 */
		const val ARGUMENT_REPORT_PHOTOS_DETAILS_VALUE = "{$ARGUMENT_REPORT_PHOTOS_DETAILS_KEY}"
		const val ARGUMENT_REPORT_PHOTOS_BODY_MAP_KEY = "bodyMap"
		const val ARGUMENT_REPORT_PHOTOS_BODY_MAP_VALUE = "{$ARGUMENT_REPORT_PHOTOS_BODY_MAP_KEY}"
	}

	object Navigation {
		/**
		 * NavController.returnWithoutLoggingScreenEvent sets this key to true on the revealed
		 * entry.
		 */
		const val NAVIGATION_BACK_BUTTON = "navigate_back"
	}
}

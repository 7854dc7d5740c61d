package com.elmezo.papaya.ui.main

import android.Manifest
import androidx.core.app.ActivityCompat
import com.onesignal.OneSignal

/**
 * Requests the notifications permission whenever asked and reports the result to the view model.
 * */
internal class MainActivityOnCreateNotificationsPermission(
	private val activity: MainActivity
) {
	suspend fun invoke() {
		activity.mainViewModel.requestNotificationsPermissionFlow.collect {
			val isGranted = OneSignal.Notifications.requestPermission(false)
			// Checked after the request returns, so it reflects the user's latest answer to the
			// prompt.
			val shouldShowRationale =
				ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
			activity.mainViewModel.updateNotificationsPermission(isGranted, shouldShowRationale)
		}
	}
}

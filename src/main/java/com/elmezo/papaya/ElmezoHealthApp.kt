package com.elmezo.papaya

import android.app.Application
import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class ElmezoHealthApp : Hilt_ElmezoHealthApp() {

    override fun onCreate() {
        super.onCreate()
        // The profile's log-out and the notification prompt call OneSignal, which must be started
        // first; its app id is a build setting.
        OneSignal.initWithContext(this, BuildConfig.ONESIGNAL_APP_ID)
    }
}

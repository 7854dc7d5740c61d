/*
 * Tracks the app's notifications permission and passes permission events between callers. A call
 * to requestNotificationsPermission is emitted on one shared flow for a collector to act on. The
 * outcome passed to updateNotificationsPermission is saved in the local data source and then
 * emitted on a second flow. A flag collected from the local data source in the background decides
 * whether a denied permission is reported as requestable.
 */
package com.elmezo.papaya.repository

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.elmezo.papaya.data.model.NotificationsStateModel
import com.elmezo.papaya.data_source.LocalDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Singleton
class NotificationsRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val localDataSource: LocalDataSource
) {

    /**
     * Both flows emit from this scope, so callers never suspend. With no replay, an emission made
     * while nothing is collecting is lost.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    private val requestNotificationsPermissionFlow = MutableSharedFlow<Unit>()
    val readRequestNotificationsPermissionFlow: SharedFlow<Unit> = requestNotificationsPermissionFlow.asSharedFlow()
    private val notificationsPermissionUpdatedFlow = MutableSharedFlow<Boolean>()
    val readNotificationsPermissionUpdatedFlow: SharedFlow<Boolean> = notificationsPermissionUpdatedFlow.asSharedFlow()

    /**
     * Stays false until the data source's flow first emits, so a status check made before then
     * reports the permission as not requestable.
     */
    private var canRequestNotificationsPermission = false

    init {
        coroutineScope.launch {
            localDataSource.getRequestNotificationsPermissionFlow().collect {
                canRequestNotificationsPermission = it
            }
        }
    }

    fun updateNotificationsPermission(permissionGranted: Boolean, showRationale: Boolean) {
        localDataSource.updateNotificationsPermissionPromptShownFirstTime()
        localDataSource.updateShowRationaleValue(showRationale)
        coroutineScope.launch {
            notificationsPermissionUpdatedFlow.emit(permissionGranted)
        }
    }

    fun requestNotificationsPermission() {
        coroutineScope.launch {
            requestNotificationsPermissionFlow.emit(Unit)
        }
    }

    fun getNotificationPermissionStatus(): NotificationsStateModel {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                NotificationsStateModel.PermissionsGranted
            } else {
                NotificationsStateModel.PermissionsNotGranted(canRequestNotificationsPermission)
            }
        } else if(NotificationManagerCompat.from(context).areNotificationsEnabled()) {
             NotificationsStateModel.PermissionsGranted
        } else {
            NotificationsStateModel.PermissionsNotGranted(false)
        }
    }
}

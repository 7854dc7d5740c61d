/*
 * Models notification permission as granted or not granted; the not-granted case carries a
 * canRequest flag.
 */
package com.elmezo.papaya.data.model

sealed class NotificationsStateModel {
    class PermissionsNotGranted(val canRequest: Boolean): NotificationsStateModel()
    object PermissionsGranted: NotificationsStateModel()

    val isPermissionsGranted: Boolean
        get() = this is PermissionsGranted
}

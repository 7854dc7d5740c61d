/*
 * Defines each page of the journal reminder flow with its toolbar title and analytics screen, and
 * offers three fixed page sequences chosen by notification permission state. Every sequence starts
 * with Benefits. Only the unknown-state sequence passes through PrePermissions before its final
 * page. The is-checks let callers branch on the current page without type tests.
 */
package com.elmezo.papaya.data.model

import androidx.annotation.StringRes
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel

sealed class JournalReminderPageModel(
    @StringRes val pageTitleRes: Int,
    val screen: AnalyticsScreenModel
) {
    object Benefits : JournalReminderPageModel(
        pageTitleRes = R.string.toolbar_title_journal_reminder_benefits,
        screen = AnalyticsScreenModel.JournalReminderFlowBenefits
    )

    object PrePermissions : JournalReminderPageModel(
        pageTitleRes = R.string.toolbar_title_journal_reminder_pre_permissions,
        screen = AnalyticsScreenModel.JournalReminderFlowPrePermissions
    )

    /**
     * AllSet and both declined pages share one title string, so only their analytics screen tells
     * them apart.
     */
    object AllSet : JournalReminderPageModel(
        pageTitleRes = R.string.toolbar_title_journal_reminder_permissions_set_unset,
        screen = AnalyticsScreenModel.JournalReminderFlowAllSet
    )

    object PermissionDeclined : JournalReminderPageModel(
        pageTitleRes = R.string.toolbar_title_journal_reminder_permissions_set_unset,
        screen = AnalyticsScreenModel.JournalReminderPermissionDeclined
    )

    object PermissionPreviouslyDeclined : JournalReminderPageModel(
        pageTitleRes = R.string.toolbar_title_journal_reminder_permissions_set_unset,
        screen = AnalyticsScreenModel.JournalReminderPermissionPreviouslyDeclined
    )

    companion object {
        /**
         * Each getter builds a new list on every read; in this sequence PermissionDeclined is the
         * final page, at index 2.
         */
        val permissionUnknownStatePages: List<JournalReminderPageModel>
            get() = listOf(
                Benefits,
                PrePermissions,
                PermissionDeclined
            )

        val permissionGrantedPages: List<JournalReminderPageModel>
            get() = listOf(
                Benefits,
                AllSet
            )

        /**
         * Ends on PermissionPreviouslyDeclined rather than PermissionDeclined, so it reports a
         * different analytics screen from the unknown-state sequence.
         */
        val permissionDeclinedPages: List<JournalReminderPageModel>
            get() = listOf(
                Benefits,
                PermissionPreviouslyDeclined
            )
    }

    val isBenefits: Boolean
        get() = this is Benefits

    val isPrePermissions: Boolean
        get() = this is PrePermissions

    val isAllSet: Boolean
        get() = this is AllSet

    val isPermissionDeclined: Boolean
        get() = this is PermissionDeclined

    val isPermissionPreviouslyDeclined: Boolean
        get() = this is PermissionPreviouslyDeclined
}

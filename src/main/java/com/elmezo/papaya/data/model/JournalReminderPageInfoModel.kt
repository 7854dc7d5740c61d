/*
 * Tracks where the reminder flow stands; the defaults describe the first page at zero progress.
 */
package com.elmezo.papaya.data.model

data class JournalReminderPageInfoModel(
    val isFirstPage: Boolean = true,
    val isLastPage: Boolean = false,
    val progress: Float = 0f
)

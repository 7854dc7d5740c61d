/*
 * Turns an analytics event or a screen view into a timestamped text line, and renders the
 * timestamp as a local date-time string.
 */
package com.elmezo.papaya.data.model.analytics

import android.os.Bundle
import java.time.LocalDateTime
import java.util.Calendar

class AnalyticsLogModel(
    val text: String,
    val timestamp: Long = System.currentTimeMillis()
) {

    /**
     * An event without parameters prints an empty Bundle, so the text is always a name followed by
     * a Bundle.
     */
    constructor(event: AnalyticsEventModel) : this(
        text = "${event.name} ${event.paramsBundle ?: Bundle()}"
    )

    constructor(screen: AnalyticsScreenModel) : this(text = "screen view ${screen.screenName}")

    fun getFormattedDate(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        // Calendar months count from zero, hence the +1, and fields use the default time zone.
        val localDateTime = LocalDateTime.of(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.SECOND)
        )
        // Fields are not zero-padded, so a time of 9 h 5 min 7 s prints as 9:5:7.
        return "${localDateTime.year}-${localDateTime.monthValue}-${localDateTime.dayOfMonth}, ${localDateTime.hour}:${localDateTime.minute}:${localDateTime.second}"
    }
}

package com.elmezo.papaya.data.model.report

import java.time.LocalDate

/**
 * Selected tab for [ReportTriggerFrequencyModel] in [ReportTriggerFrequency].
 */
sealed class ReportTriggerFrequencyTabModel(
    val index: Int,
    /**
     * Number of days that the tab holds.
     */
    val numberOfDays: Int
) {

    object Daily : ReportTriggerFrequencyTabModel(0, 1)
    object Weekly : ReportTriggerFrequencyTabModel(1, 7)
    object Monthly : ReportTriggerFrequencyTabModel(2, 30)

    fun isDaily(): Boolean = this is Daily

    fun isWeekly(): Boolean = this is Weekly

    fun isMonthly(): Boolean = this is Monthly

    /**
     * Returns a [Set] of epoch days starting at [date] param and ending at the [date] param plus
     * [numberOfDays][ReportTriggerFrequencyTabModel.numberOfDays].
     */
    fun setOfDatesFromDate(date: Long): Set<Long> {
        // Both range ends are inclusive, so Weekly from epoch day 100 gives 100..107, eight days,
        // and Monthly gives 31. numberOfDays is not read here; only Daily returns exactly one day.
        return if (isDaily()) {
            setOf(date)
        } else if (isWeekly()) {
            (date..LocalDate.ofEpochDay(date).plusDays(7).toEpochDay()).toSet()
        } else {
            (date..LocalDate.ofEpochDay(date).plusDays(30).toEpochDay()).toSet()
        }
    }
}

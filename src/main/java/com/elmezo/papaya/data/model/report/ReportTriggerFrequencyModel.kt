package com.elmezo.papaya.data.model.report

/**
 * Model class for trigger frequency chart.
 *
 * @property triggerName Name of the [Trigger].
 * @property dates [List] of dates as epoch days. Size represents trigger count and each item represents trigger date.
 */
class ReportTriggerFrequencyModel(
    val triggerName: String,
    val dates: List<Long>
) {

}

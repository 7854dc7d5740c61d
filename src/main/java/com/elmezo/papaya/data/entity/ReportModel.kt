/*
 * Holds one generated report as a row of the report table, with its date span, summary figures,
 * chart series and photos, and getters that format those values for display. The picker methods
 * cut the span from startDate to endDate into periods. getReportDatesForPickerItem gives the epoch
 * day at which each period starts, and the severity and trigger methods pick one value per period.
 * They use 7-day windows for a weekly picker and 30-day windows for any other non-daily picker. A
 * daily picker leaves the stored lists untouched.
 */
package com.elmezo.papaya.data.entity

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.report.ReportSummaryModel
import com.elmezo.papaya.data.model.report.ReportSymptomChartInfoModel
import com.elmezo.papaya.data.model.report.ReportSymptomSeverityChartModel
import com.elmezo.papaya.data.model.report.ReportTriggerCorrelationsModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyTabModel
import com.elmezo.papaya.util.getJournalEntryDetailsFormat
import com.elmezo.papaya.util.toReportFormat
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.math.roundToInt

const val REPORT_TABLE_NAME = "report"

@Entity(tableName = REPORT_TABLE_NAME)
data class ReportModel(
    @PrimaryKey
    val id: String = "",
    @ColumnInfo(name = "start_date")
    val startDate: LocalDate = LocalDate.now(),
    @ColumnInfo(name = "end_date")
    val endDate: LocalDate = LocalDate.now(),
    @ColumnInfo(name = "creation_date")
    val creationDate: LocalDateTime = LocalDateTime.now(),
    val severity: Float = 0F,
    val summary: ReportSummaryModel = ReportSummaryModel(),
    @ColumnInfo(name = "trigger_frequencies")
    val triggerFrequencies: List<ReportTriggerFrequencyModel> = emptyList(),
    @ColumnInfo(name = "trigger_correlations")
    val triggerCorrelations: List<ReportTriggerCorrelationsModel> = emptyList(),
    @ColumnInfo(name = "emotional_symptoms_chart")
    val emotionalSymptomsChart: ReportSymptomChartInfoModel = ReportSymptomChartInfoModel(),
    @ColumnInfo(name = "physical_symptoms_chart")
    val physicalSymptomsChart: ReportSymptomChartInfoModel = ReportSymptomChartInfoModel(),
    @ColumnInfo(name = "flare_severity")
    val flareSeverity: List<ReportSymptomSeverityChartModel>? = null,
    @ColumnInfo(name = "pain_severity")
    val painSeverity: List<ReportSymptomSeverityChartModel>? = null,
    @ColumnInfo(name = "treatments_list")
    val treatmentsList: List<String> = emptyList(),
    val photos: List<PhotosModel> = emptyList()
) {
    // Summary entries plus every photo attached to any body part
    val numberOfEntries: Int
        get() = summary.numberOfEntries + photos.map { it.bodyParts.map { it.photos }.flatten() }
            .flatten().size

    val formattedGeneratedDate: String
        get() = creationDate.toLocalDate().getJournalEntryDetailsFormat()

    val formattedStartDate: String
        get() = startDate.getJournalEntryDetailsFormat()

    val formattedEndDate: String
        get() = endDate.getJournalEntryDetailsFormat()

    val formattedPercentageDaysWithReportedPain: String
        get() = "${summary.percentageDaysWithReportedPain}%"

    val formattedPercentageDaysWithReportedFlare: String
        get() = "${summary.percentageDaysWithReportedFlare}%"

    val formattedPercentageDaysWithAtLeastOneEntry: String
        get() = "${summary.percentageDaysWithAtLeastOneEntry}%"

    /**
     * roundToInt rounds to the nearest whole number with halves going up, so an average of 6.5
     * shows as 7/10.
     */
    val formattedAveragePainLevel: String
        get() = "${summary.averagePainLevel.roundToInt()}/10"

    /**
     * Falls back to the localized not-available text when the summary has no average score.
     */
    fun getFormattedAverageDLQIScore(context: Context): String {
        return summary.dlqiInfo.run {
            averageDLQIScore?.let { "$it" } ?: context.getString(R.string.report_details_not_available)
        }
    }

    /**
     * Both the score and its date must be present; the date is stored as an epoch day, and the
     * score is shown after toInt() beside that date in report format.
     */
    fun getFormattedMostRecentDLQIScore(context: Context): String {
        return summary.dlqiInfo.run {
            if (mostRecentDLQIScore != null && mostRecentDLQIDate != null) {
                "${mostRecentDLQIScore.toInt()} (${LocalDate.ofEpochDay(mostRecentDLQIDate).toReportFormat()})"
            } else {
                context.getString(R.string.report_details_not_available)
            }
        }
    }

    /**
     * Daily pickers list every epoch day of the span, both ends included, so start day 100 and end
     * day 102 give 100, 101, 102. Other pickers step by numberOfDays while still before endDate,
     * so start 100, end 114 and seven days give 100 and 107.
     */
    fun getReportDatesForPickerItem(pickerItem: ReportTriggerFrequencyTabModel): List<Long> {
        return if (pickerItem.isDaily()) {
            LongRange(
                start = startDate.toEpochDay(),
                endInclusive = endDate.toEpochDay()
            ).toList()
        } else {
            val list = arrayListOf<Long>()
            var startDate = startDate
            while (startDate.isBefore(endDate)) {
                list.add(startDate.toEpochDay())
                startDate = startDate.plusDays(pickerItem.numberOfDays.toLong())
            }
            // When startDate is not before endDate the loop never runs, so the single start day is
            // added; this.startDate is needed because the local copy has been advanced.
            if (list.isEmpty()) {
                list.add(this.startDate.toEpochDay())
            }
            list
        }
    }

    // For weekly/monthly pickers, keeps the highest-severity value of each period
    private fun getSeverityChartValuesFromPicker(
        severityValues: List<ReportSymptomSeverityChartModel>?,
        pickerItem: ReportTriggerFrequencyTabModel
    ): List<ReportSymptomSeverityChartModel> {
        return when {
            severityValues == null -> emptyList()
            pickerItem.isDaily() -> severityValues
            // Windows are inclusive at both ends and each starts where the last ended, so from day
            // 100 the windows are 100..107 and 107..114, and a value dated 107 can be kept in
            // both. Only the highest severity in a window is kept, the first one on ties, and a
            // window with no values adds nothing.
            pickerItem.isWeekly() -> {
                var startDate = startDate
                val list = arrayListOf<ReportSymptomSeverityChartModel>()
                // The condition reads the property endDate, since the local endDate is declared
                // inside the loop body.
                while (startDate.isBefore(endDate)) {
                    val endDate = startDate.plusDays(7)
                    val range = startDate.toEpochDay()..endDate.toEpochDay()
                    val maxValue =
                        severityValues.filter { it.date in range }.maxByOrNull { it.severity }
                    maxValue?.let { list.add(it) }
                    startDate = endDate
                }
                list
            }
            else -> {
                // Any picker that is neither daily nor weekly falls here and uses fixed 30-day
                // windows, not the picker's numberOfDays.
                var startDate = startDate
                val list = arrayListOf<ReportSymptomSeverityChartModel>()
                while (startDate.isBefore(endDate)) {
                    val endDate = startDate.plusDays(30)
                    val range = startDate.toEpochDay()..endDate.toEpochDay()
                    val maxValue =
                        severityValues.filter { it.date in range }.maxByOrNull { it.severity }
                    maxValue?.let { list.add(it) }
                    startDate = endDate
                }
                list
            }
        }
    }

    fun getFlareSeverityChartValuesForPickerItem(
        pickerItem: ReportTriggerFrequencyTabModel
    ): List<ReportSymptomSeverityChartModel> {
        // A null flare series gives an empty list for every picker.
        return getSeverityChartValuesFromPicker(flareSeverity, pickerItem)
    }

    fun getPainSeverityChartValuesForPickerItem(
        pickerItem: ReportTriggerFrequencyTabModel
    ): List<ReportSymptomSeverityChartModel> {
        return getSeverityChartValuesFromPicker(painSeverity, pickerItem)
    }

    // For weekly/monthly pickers, keeps the first trigger with a date inside each period
    fun getTriggerFrequenciesForPickerItem(
        pickerItem: ReportTriggerFrequencyTabModel
    ): List<ReportTriggerFrequencyModel> {
        return when {
            // Daily returns every trigger frequency unfiltered, including any with no dates in the
            // report span.
            pickerItem.isDaily() -> triggerFrequencies
            pickerItem.isWeekly() -> {
                var startDate = startDate
                val list = arrayListOf<ReportTriggerFrequencyModel>()
                while (startDate.isBefore(endDate)) {
                    val endDate = startDate.plusDays(7)
                    val range = startDate.toEpochDay()..endDate.toEpochDay()
                    // Picks the first trigger in list order whose dates overlap the window, so the
                    // same trigger can be added for several windows when its dates spread across
                    // them.
                    val maxValue = triggerFrequencies
                        .firstOrNull { range.intersect(it.dates.toSet()).isNotEmpty() }
                    maxValue?.let { list.add(it) }
                    startDate = endDate
                }
                list
            }
            else -> {
                // Same walk as the weekly branch with 30-day windows, used for any non-daily,
                // non-weekly picker.
                var startDate = startDate
                val list = arrayListOf<ReportTriggerFrequencyModel>()
                while (startDate.isBefore(endDate)) {
                    val endDate = startDate.plusDays(30)
                    val range = startDate.toEpochDay()..endDate.toEpochDay()
                    val maxValue = triggerFrequencies
                        .firstOrNull { range.intersect(it.dates.toSet()).isNotEmpty() }
                    maxValue?.let { list.add(it) }
                    startDate = endDate
                }
                list
            }
        }
    }
}

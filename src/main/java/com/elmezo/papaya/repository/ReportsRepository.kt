/*
 * Builds report records that summarise logged symptoms, triggers, treatments and photos over a
 * date range, and exposes stored reports. createReport runs on a background IO scope. It reads
 * each category's records between two epoch days, derives a summary, severity charts, symptom
 * frequency charts, trigger frequencies and trigger–flare correlations through the private
 * helpers, then inserts one ReportModel. Results are published through shared flows instead of
 * being returned: the inserted report (or null) and the delete count. getTriggerFrequencies must
 * run before generateTriggerCorrelations, because the correlations consume its output.
 */
package com.elmezo.papaya.repository

import android.util.Range
import com.elmezo.papaya.data.dao.PhotosDao
import com.elmezo.papaya.data.dao.ReportDao
import com.elmezo.papaya.data.dao.SurveyResponseDao
import com.elmezo.papaya.data.dao.SymptomDao
import com.elmezo.papaya.data.dao.TreatmentDao
import com.elmezo.papaya.data.dao.TriggerDao
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.data.entity.TriggerModel
import com.elmezo.papaya.data.model.report.NewReportModel
import com.elmezo.papaya.data.model.report.ReportDLQIInformationModel
import com.elmezo.papaya.data.model.report.ReportSummaryModel
import com.elmezo.papaya.data.model.report.ReportSymptomChartInfoModel
import com.elmezo.papaya.data.model.report.ReportSymptomChartModel
import com.elmezo.papaya.data.model.report.ReportSymptomSeverityChartModel
import com.elmezo.papaya.data.model.report.ReportTriggerCorrelationsModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyModel
import com.elmezo.papaya.util.toEpochDay
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class ReportsRepository @Inject constructor(
    private val photosDao: PhotosDao,
    private val reportDao: ReportDao,
    private val surveyResponseDao: SurveyResponseDao,
    private val symptomDao: SymptomDao,
    private val treatmentDao: TreatmentDao,
    private val triggerDao: TriggerDao
) {

    /**
     * Scope for fire-and-forget database work; callers get no Job back, so they can only observe
     * completion through the flows below.
     */
    private val databaseScope = CoroutineScope(Dispatchers.IO)

    /**
     * With default settings there is no replay and no extra buffer: emit waits until current
     * collectors take the value, and a value emitted while nobody collects is dropped.
     */
    private val reportAddedFlow = MutableSharedFlow<ReportModel?>()

    /**
     * Collectors receive the new report, or null when the insert result was not positive.
     */
    val readReportAddedFlow = reportAddedFlow.asSharedFlow()

    /**
     * Carries the count returned by reportDao.delete for each deleteReport call.
     */
    private val reportDeletedFlow = MutableSharedFlow<Int>()

    val readReportDeletedFlow = reportDeletedFlow.asSharedFlow()

    /**
     * Obtained once when the repository is built and shared by all readers.
     */
    val reportsFlow = reportDao.getAll()

    suspend fun getReportWithId(id: String) = reportDao.getReportWithId(id)

    /**
     * Unlike createReport and deleteAllReports, this runs in the caller's coroutine, so it returns
     * only after the delete and the emission to current collectors finish.
     */
    suspend fun deleteReport(report: ReportModel) {
        val deleteResult = reportDao.delete(report)
        reportDeletedFlow.emit(deleteResult)
    }

    /**
     * Clears every report, for log-out.
     */
    fun deleteAllReports() {
        // Returns immediately; nothing is emitted when the deletion completes.
        databaseScope.launch {
            reportDao.deleteAll()
        }
    }

    /**
     * Returns at once and does all work on databaseScope. report.entries must hold an entry for
     * each of the four categories, because first throws NoSuchElementException otherwise; that
     * ends the launched job without any emission.
     */
    fun createReport(report: NewReportModel) {
        databaseScope.launch {
            // Convert the dates of the new report model to epoch days
            val fromDateInt = report.startDate.toEpochDay()
            val toDateInt = report.endDate.toEpochDay()

            // Looks for the selection of each item in the report (Symptoms, Treatments, Triggers, Photos)
            val isSymptomsSelected = report.entries.first { it.isSymptoms() }.isSelected
            val isTriggersSelected = report.entries.first { it.isTriggers() }.isSelected
            val isTreatmentsSelected = report.entries.first { it.isTreatments() }.isSelected
            val isPhotosSelected = report.entries.first { it.isPhotos() }.isSelected

            // Get all the records in the corresponding tables using the two given dates
            val symptomsInDateRange =
                symptomDao.getAllSymptomsBetweenDates(fromDateInt, toDateInt)
            // Symptoms, fetched just above, are read even when unselected, because
            // generateTriggerCorrelations needs their flare levels. The other three categories
            // fall back to empty lists when unselected.
            val treatmentsInDateRange = if (isTreatmentsSelected) {
                treatmentDao.getAllTreatmentsBetweenDates(fromDateInt, toDateInt)
            } else {
                listOf()
            }
            val triggersInDateRange = if (isTriggersSelected) {
                triggerDao.getAllTriggersBetweenDates(fromDateInt, toDateInt)
            } else {
                listOf()
            }
            val photosInDateRange = if (isPhotosSelected) {
                photosDao.getAllPhotosBetweenDates(fromDateInt, toDateInt)
            } else {
                listOf()
            }

            // Get the trigger frequencies for those triggers that were actually logged in the database
            val triggerFrequencies = getTriggerFrequencies(triggersInDateRange)

            // Generate the report summary model (this also collects the DLQI information)
            val reportSummary = generateSummary(
                if (isSymptomsSelected) {
                    // Unselected symptoms give an empty list here, so the summary's pain and flare
                    // levels default to 0 and maxSeverityLevel below becomes 0.
                    symptomsInDateRange
                } else {
                    listOf()
                },
                triggersInDateRange,
                treatmentsInDateRange,
                photosInDateRange,
                report.startDate,
                report.endDate
            )

            // Generate the pain and flare severity charts for symptoms
            val symptomSeverityCharts = if (isSymptomsSelected && symptomsInDateRange.isNotEmpty()) {
                // The pair is (pain, flare); the constructor call below passes second before
                // first.
                generatePainFlareSeverityChartInfo(symptomsInDateRange)
            } else {
                null
            }

            // Generate the symptoms chart information
            val symptomsChartInfo = generateSymptomsChartInfo(
                isSymptomsSelected,
                symptomsInDateRange,
                report.startDate,
                report.endDate
            )

            // The id of the report
            val id = UUID.randomUUID().toString()

            // Time of creation of this report
            val createdAt = LocalDateTime.now()

            // Highest of the maximum pain and flare levels
            val maxSeverityLevel = max(
                reportSummary.maximumPainLevel,
                reportSummary.maximumFlareLevel
            )

            // Uses every symptom in the range, whether or not symptoms are selected.
            val triggerCorrelations = generateTriggerCorrelations(
                isTriggersSelected,
                report.startDate,
                report.endDate,
                symptomsInDateRange,
                triggerFrequencies
            )

            // Names are flattened without removing duplicates, so a treatment logged on three days
            // appears three times.
            val treatmentNames = getTreatmentNames(treatmentsInDateRange)

            val newReportModel = ReportModel(
                id,
                report.startDate,
                report.endDate,
                createdAt,
                maxSeverityLevel,
                reportSummary,
                triggerFrequencies,
                triggerCorrelations,
                symptomsChartInfo.first,
                symptomsChartInfo.second,
                symptomSeverityCharts?.second,
                symptomSeverityCharts?.first,
                treatmentNames,
                photosInDateRange
            )

            // Then insert the model in the database
            val insertResult = reportDao.insert(newReportModel)

            // A positive insert result counts as success; any other value publishes null.
            if (insertResult > 0) {
                reportAddedFlow.emit(newReportModel)
            } else {
                reportAddedFlow.emit(null)
            }
        }
    }

    /**
     * Per treatment, collects washes, topicals, infusions, procedures, then the type of each oral
     * medication, supplement and injection, in that order.
     */
    private fun getTreatmentNames(treatments: List<TreatmentModel>): List<String> {
        val names = ArrayList<String>()
        treatments.forEach { treatment ->
            names.addAll(treatment.washes)
            names.addAll(treatment.topicals)
            names.addAll(treatment.infusions)
            names.addAll(treatment.procedures)
            names.addAll(treatment.oralMedications.map { it.type })
            names.addAll(treatment.supplements.map { it.type })
            names.addAll(treatment.injections.map { it.type })
        }
        return names
    }

    /**
     * Suspends because it queries survey responses. The list parameters are used as given; only
     * the DLQI responses are filtered by date here.
     */
    private suspend fun generateSummary(
        symptoms: List<SymptomModel>,    // Symptom model (should be from dates between startDate and endDate)
        triggers: List<TriggerModel>,    // Trigger model (should be from dates between startDate and endDate)
        treatments: List<TreatmentModel>,    // Treatment model (should be from dates between startDate and endDate)
        photos: List<PhotosModel>,          // Photos model (should be from dates between startDate and endDate)
        startDate: LocalDate,
        endDate: LocalDate
    ): ReportSummaryModel {
        val fromDateInt = startDate.toEpochDay()
        val toDateInt = endDate.toEpochDay()

        val painLevels = symptoms.map { it.painLevel }
        val flareLevels = symptoms.map { it.flareLevel }

        // Distinct dates across all four categories give the number of logged days. For example, a
        // symptom and a trigger both on day 10 count once.
        val dates = symptoms.map { it.associatedDate } + triggers.map { it.associatedDate } +
                treatments.map { it.associatedDate } + photos.map { it.associatedDate }

        // Averaging an empty list yields NaN, hence the 0.0 default.
        val averagePainLevel =
            if (painLevels.isNotEmpty()) painLevels.average() else 0.0

        // Keeps DLQI responses whose creation day lies in the inclusive range and which have a
        // score, then sorts them oldest first so that lastOrNull below is the newest. A null
        // result from the DAO becomes an empty list.
        val dlqiForesightSummaries =
            surveyResponseDao.getResponsesFromSurveyWithId(SURVEY_ID_DLQI)?.asSequence()
                ?.filter { response ->
                val date = response.creationDate.toEpochDay()
                date in fromDateInt..toDateInt
            }?.filter {
                it.score != null
            }?.sortedBy {
                it.creationDate
            }?.toList() ?: listOf()

        // Null, not 0.0, when no scored response falls in the range.
        val averageDlqi = if (dlqiForesightSummaries.isNotEmpty()) {
            dlqiForesightSummaries.map {
                // Non-null because of the score filter above.
                it.score!!
            }.average()
        } else {
            null
        }

        // The +1 makes the range inclusive, so a single-day report has 1 day. The count is 0 or
        // less only when endDate precedes startDate.
        val numberOfDays = ChronoUnit.DAYS.between(startDate, endDate) + 1
        // Counts records, not distinct days. For example, 4 records with pain above 0 in a 10-day
        // range give 4 / 10 * 100 = 40. Several records on one day each count, so the value can
        // exceed 100.
        val pain = if (numberOfDays > 0) (painLevels.count { it > 0.0F } / numberOfDays.toDouble() * 100).roundToInt() else 0
        val flare = if (numberOfDays > 0) (flareLevels.count { it > 0.0F } / numberOfDays.toDouble() * 100).roundToInt() else 0
        // Example: a 7-day range with records on 3 distinct dates gives 300 / 7 = 42.86, rounded
        // to 43.
        val dailyLog = if (numberOfDays > 0) ((dates.distinct().size * 100) / numberOfDays.toDouble()).roundToInt() else 0
        val reportedSymptoms = symptoms.size
        val reportedTriggers = triggers.size
        val reportedTreatments = treatments.size
        // Minimum and maximum default to 0 when there are no symptoms.
        val minimumPainLevel = painLevels.minOrNull() ?: 0.0F
        val maximumPainLevel = painLevels.maxOrNull() ?: 0.0F
        val minimumFlareLevel = flareLevels.minOrNull() ?: 0.0F
        val maximumFlareLevel = flareLevels.maxOrNull() ?: 0.0F

        // DLQI summary from the latest survey response
        val latestDlqiForesightSummary = dlqiForesightSummaries.lastOrNull()

        // Latest DLQI score and the epoch day it was recorded
        val latestDlqiScore = latestDlqiForesightSummary?.score
        // Epoch day of the newest scored response, or null when there is none.
        val latestDlqiDate = latestDlqiForesightSummary?.creationDate?.toEpochDay()
        val reportDlqiSummary =
            ReportDLQIInformationModel(averageDlqi, latestDlqiScore, latestDlqiDate)

        return ReportSummaryModel(
            reportedSymptoms,
            reportedTriggers,
            reportedTreatments,
            minimumPainLevel,
            maximumPainLevel,
            minimumFlareLevel,
            maximumFlareLevel,
            pain,
            flare,
            averagePainLevel,
            dailyLog,
            reportDlqiSummary
        )
    }

    /**
     * Returns (emotional, physical) chart info. Two default models are returned when symptoms are
     * unselected.
     */
    private fun generateSymptomsChartInfo(
        isSymptomsSelected: Boolean,
        symptoms: List<SymptomModel>,
        startDate: LocalDate,
        endDate: LocalDate
    ): Pair<ReportSymptomChartInfoModel, ReportSymptomChartInfoModel> {
        if (!isSymptomsSelected) return (ReportSymptomChartInfoModel() to ReportSymptomChartInfoModel())

        val startEpoch = startDate.toEpochDay()
        val endEpoch = endDate.toEpochDay()
        // Inclusive day count; for example, days 100..106 give 7. An end before the start gives 0,
        // and the divisions below then produce a non-finite value that roundToInt rejects with an
        // exception.
        val numberOfDays = (startEpoch..endEpoch).count()

        val emotionalFreq = hashMapOf<String, Int>()
        val emotionDates = ArrayList<Long>()
        val physicalFreq = hashMapOf<String, Int>()
        val physicalDates = ArrayList<Long>()

        for (symptom in symptoms) {
            // Built-in and other emotional symptoms are merged, and each occurrence of a name adds
            // one to its count.
            val e = symptom.emotionalSymptoms + symptom.otherEmotionalSymptoms
            for (s in e) {
                val current = emotionalFreq[s]
                emotionalFreq[s] = if (current != null) {
                    current + 1
                } else {
                    1
                }
                // One date is added per symptom name, not per day, so a day with three emotional
                // symptoms adds three entries.
                emotionDates.add(symptom.associatedDate.toEpochDay())
            }
            val ph = symptom.physicalSymptoms + symptom.otherPhysicalSymptoms
            for (s in ph) {
                val current = physicalFreq[s]
                physicalFreq[s] = if (current != null) {
                    current + 1
                } else {
                    1
                }
                physicalDates.add(symptom.associatedDate.toEpochDay())
            }
        }

        val emotionChart = emotionalFreq.map { (k, v) ->
            ReportSymptomChartModel(k, v)
        }.sortedByDescending { it.count }
        // Example: a 7-day range with 2 days each holding 2 emotional symptoms gives 4 entries and
        // 400 / 7 = 57.14, rounded to 57.
        val emotionFreq = ((emotionDates.size * 100) / numberOfDays.toDouble()).roundToInt()
        // Equals emotionDates.size, because each count increment is paired with one added date.
        val emotionSum = emotionalFreq.values.sum()
        val emotionInfo = ReportSymptomChartInfoModel(emotionChart, emotionFreq, emotionSum)

        val physicalChart = physicalFreq.map { (k, v) ->
            ReportSymptomChartModel(k, v)
        }.sortedByDescending { it.count }
        val physicalDateFreq = ((physicalDates.size * 100) / numberOfDays.toDouble()).roundToInt()
        val physicalSum = physicalFreq.values.sum()
        val physicalInfo = ReportSymptomChartInfoModel(physicalChart, physicalDateFreq, physicalSum)

        return (emotionInfo to physicalInfo)
    }

    /**
     * Reduces symptoms to the highest pain and highest flare per epoch day, giving one chart point
     * per day that has a record.
     */
    private fun generatePainFlareSeverityChartInfo(
        symptoms: List<SymptomModel>
    ): Pair<List<ReportSymptomSeverityChartModel>, List<ReportSymptomSeverityChartModel>> {
        val painLevelsPerSymptom = hashMapOf<Long, Float>()
        val flareLevelsPerSymptom = hashMapOf<Long, Float>()
        symptoms.forEach { symptom ->
            val epoch = symptom.associatedDate.toEpochDay()
            val currentPain = painLevelsPerSymptom[epoch]
            val currentFlare = flareLevelsPerSymptom[epoch]
            painLevelsPerSymptom[epoch] = if (currentPain != null) {
                max(currentPain, symptom.painLevel)
            } else {
                symptom.painLevel
            }
            flareLevelsPerSymptom[epoch] = if (currentFlare != null) {
                max(currentFlare, symptom.flareLevel)
            } else {
                symptom.flareLevel
            }
        }
        // Point order follows HashMap iteration, not date order.
        val pain = painLevelsPerSymptom.map { (k, v) ->
            ReportSymptomSeverityChartModel(k, v)
        }
        val flare = flareLevelsPerSymptom.map { (k, v) ->
            ReportSymptomSeverityChartModel(k, v)
        }
        return pain to flare
    }

    /**
     * For each trigger, gives the share of its logged dates that are followed within
     * CORRELATION_RANGE_DAYS by the start of a flare run. The result is sorted from highest ratio
     * to lowest.
     */
    private fun generateTriggerCorrelations(
        isTriggersSelected: Boolean,
        startDate: LocalDate,
        endDate: LocalDate,
        symptoms: List<SymptomModel>,
        triggerFrequencies: List<ReportTriggerFrequencyModel>
    ): List<ReportTriggerCorrelationsModel> {
        if (!isTriggersSelected) return emptyList()

        val fromDateInt = startDate.toEpochDay()
        val toDateInt = endDate.toEpochDay()

        val flareLevels = HashMap<Long, Float>()

        // Put all dates of the range in the map with a default 0.0f flare level
        for (date in fromDateInt..toDateInt) {
            // Every day starts at 0, so days without symptoms break flare runs.
            flareLevels[date] = 0.0f
        }

        // Update flare levels for those dates with symptoms
        for (symptom in symptoms) {
            // When several records share a day, the last one in the list wins, unlike the severity
            // chart, which keeps the maximum.
            flareLevels[symptom.associatedDate.toEpochDay()] = symptom.flareLevel
        }

        // Group dates that have flare > 0 into continuous flare ranges
        val rangeList = arrayListOf<Range<Long>>()
        var currentRange: Range<Long>? = null

        // Keys are sorted because HashMap order is arbitrary. A positive flare starts or extends
        // the current run; a zero closes it. Example: flares on days 5, 6 and 9 with days 7 and 8
        // at zero give runs [5,6] and [9,9], whose starts are {5, 9}.
        for (date in flareLevels.keys.sorted()) {
            val f = flareLevels[date] ?: 0f
            if (f > 0f) {
                currentRange = Range(currentRange?.lower ?: date, date)
            } else {
                if (currentRange != null) {
                    rangeList.add(currentRange)
                }
                currentRange = null
            }
        }
        // Closes a run that is still open at endDate.
        if (currentRange != null) rangeList.add(currentRange)

        // Use only the lower bound of each flare range
        val rangeDates = rangeList.map { it.lower }.toSet()

        // Count how many trigger dates are followed by the start of a flare range
        val triggersAlignedWithFlare = HashMap<String, Int>()
        // A trigger date counts when a run start lies in triggerDate..triggerDate+3 inclusive.
        // With starts {5, 9}, a trigger on day 3 matches 5, and one on day 7 matches 9.
        triggerFrequencies.forEach { trigger ->
            var count = triggersAlignedWithFlare[trigger.triggerName] ?: 0
            trigger.dates.forEach { triggerDate ->
                // Check if any flare range lower bound is within +3 days of the trigger
                val corrRange = LongRange(triggerDate, triggerDate + CORRELATION_RANGE_DAYS)
                if (corrRange.intersect(rangeDates).any()) {
                    count++
                }
            }
            triggersAlignedWithFlare[trigger.triggerName] = count
        }

        // Calculate correlation ratio for each trigger
        val triggerCorrelations = HashMap<String, Double>()
        triggersAlignedWithFlare.forEach { (triggerName, correlatedCount) ->
            val totalCount = triggerFrequencies.find { it.triggerName == triggerName }?.dates?.size ?: 0
            triggerCorrelations[triggerName] = if (totalCount > 0) {
                correlatedCount.toDouble() / totalCount
            } else {
                0.0
            }
        }

        return triggerCorrelations.map { (k, v) ->
            ReportTriggerCorrelationsModel(k, v)
        }.sortedByDescending { it.ratio }
    }

    /**
     * Groups epoch days by trigger name across built-in and other triggers. A name appearing in
     * both lists of one record adds that date twice. Dates keep input order, while entry order
     * follows HashMap iteration.
     */
    private fun getTriggerFrequencies(
        triggers: List<TriggerModel>
    ): List<ReportTriggerFrequencyModel> {
        val triggerFrequencyMap = hashMapOf<String, ArrayList<Long>>()
        triggers.forEach { trigger ->
            trigger.triggers.forEach { triggerName ->
                if (triggerFrequencyMap.containsKey(triggerName)) {
                    triggerFrequencyMap[triggerName]?.add(trigger.associatedDate.toEpochDay())
                } else {
                    triggerFrequencyMap[triggerName] = arrayListOf(trigger.associatedDate.toEpochDay())
                }
            }
            trigger.otherTriggers.forEach { triggerName ->
                if (triggerFrequencyMap.containsKey(triggerName)) {
                    triggerFrequencyMap[triggerName]?.add(trigger.associatedDate.toEpochDay())
                } else {
                    triggerFrequencyMap[triggerName] = arrayListOf(trigger.associatedDate.toEpochDay())
                }
            }
        }
        return triggerFrequencyMap.map { (k, v) ->
            ReportTriggerFrequencyModel(k, v)
        }
    }

    companion object {
        /**
         * Survey id used to select DLQI responses in generateSummary.
         */
        private const val SURVEY_ID_DLQI = "1531a449-da5f-49b3-b66b-8f0460332464"
        /**
         * Length in days of the inclusive window after each trigger date in which a flare start
         * counts as correlated.
         */
        private const val CORRELATION_RANGE_DAYS = 3L
    }
}

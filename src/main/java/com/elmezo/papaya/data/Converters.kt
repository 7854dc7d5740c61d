/*
 * Turns values that Room cannot store directly into column values and back: java.time values and
 * Date become Long numbers, and model objects, lists and maps become JSON text through Gson. Each
 * writing method has a matching reading method, and a pair only round-trips when both sides use
 * the same Gson setup. For that reason the pairs that need DosageUnit, FrequencyName or LocalDate
 * adapters build an identical builder on both sides. Room only uses the methods marked
 * @TypeConverter; the others are plain helpers. The one piece of shared state is the gson field,
 * which has no custom adapters.
 */
package com.elmezo.papaya.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.elmezo.papaya.data.entity.HistoryItemModel
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.model.BodyPartModel
import com.elmezo.papaya.data.model.DosageUnitModel
import com.elmezo.papaya.data.model.FrequencyNameModel
import com.elmezo.papaya.data.model.ProcedureModel
import com.elmezo.papaya.data.model.SurveyQuestionAnswerModel
import com.elmezo.papaya.data.model.SurveyResponseAnswerModel
import com.elmezo.papaya.data.model.TreatmentWithDosingAndPeriodModel
import com.elmezo.papaya.data.model.UserAccountInfoModel
import com.elmezo.papaya.data.model.UserMedicalInfoModel
import com.elmezo.papaya.data.model.UserSettingsInfoModel
import com.elmezo.papaya.data.model.report.ReportDLQIInformationModel
import com.elmezo.papaya.data.model.report.ReportSummaryModel
import com.elmezo.papaya.data.model.report.ReportSymptomChartInfoModel
import com.elmezo.papaya.data.model.report.ReportSymptomSeverityChartModel
import com.elmezo.papaya.data.model.report.ReportTriggerCorrelationsModel
import com.elmezo.papaya.data.model.report.ReportTriggerFrequencyModel
import com.elmezo.papaya.util.DosageUnitGsonAdapter
import com.elmezo.papaya.util.FrequencyNameGsonAdapter
import com.elmezo.papaya.util.LocalDateGsonAdapter
import com.elmezo.papaya.util.toMillis
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date

/**
 * Keeps no state besides the gson instance, so the converters can be called in any order and do
 * not depend on each other.
 */
class Converters {

    /**
     * Default Gson with no type adapters, used by every pair that does not build its own
     * GsonBuilder.
     */
    private val gson = Gson()

    //java.time values and Date are stored as epoch numbers; a null value falls back to now
    fun epochIntToLocalTime(epoch: Long): LocalTime {
        // The stored number is nanoseconds since midnight, so 1_000_000_000 gives 00:00:01. Values
        // outside 0 until 86_400_000_000_000 make ofNanoOfDay throw DateTimeException. Room does
        // not use this pair because it has no @TypeConverter annotation.
        return LocalTime.ofNanoOfDay(epoch)
    }

    fun localTimeToEpochInt(localTime: LocalTime?): Long {
        return (localTime ?: LocalTime.now()).toNanoOfDay()
    }

    @TypeConverter
    fun epochIntToLocalDate(epoch: Long): LocalDate {
        // The stored number is days since 1970-01-01, so 1 gives 1970-01-02 and -1 gives
        // 1969-12-31.
        return LocalDate.ofEpochDay(epoch)
    }

    @TypeConverter
    fun localDateToEpochInt(localDate: LocalDate?): Long {
        return (localDate ?: LocalDate.now()).toEpochDay()
    }

    @TypeConverter
    fun epochIntToLocalDateTime(epoch: Long): LocalDateTime {
        // Reads the number as epoch milliseconds and turns it into a wall-clock time in the
        // device's current zone. The same stored value can therefore come back as a different
        // LocalDateTime after the zone changes.
        return LocalDateTime.ofInstant(
            Instant.ofEpochMilli(epoch),
            ZoneId.systemDefault()
        )
    }

    @TypeConverter
    fun localDateTimeToEpochInt(localDateTime: LocalDateTime?): Long {
        // For epochIntToLocalDateTime to restore the value, toMillis must produce epoch
        // milliseconds.
        return (localDateTime ?: LocalDateTime.now()).toMillis()
    }

    fun epochIntToDate(epoch: Long): Date {
        return Date.from(Instant.ofEpochMilli(epoch))
    }

    fun dateToEpochInt(date: Date?): Long {
        // A null Date is stored as the current instant in milliseconds, so it cannot later be told
        // apart from a real date.
        return (date?.toInstant() ?: Instant.now()).toEpochMilli()
    }

    @TypeConverter
    fun stringListToJson(list: List<String>): String = gson.toJson(list)

    @TypeConverter
    fun jsonToStringList(json: String): List<String> =
        gson.fromJson(json, object : TypeToken<List<String>>() {}.type)

    @TypeConverter
    fun listOfRegionSpecificPhysicalSymptomToJSON(list: List<BodyPartModel>): String =
        gson.toJson(list)

    @TypeConverter
    fun jsonToListOfRegionSpecificPhysicalSymptom(json: String): List<BodyPartModel> =
        gson.fromJson(json, object : TypeToken<List<BodyPartModel>>() {}.type)

    fun bodyPartToJSON(bodyPart: BodyPartModel): String =
        gson.toJson(bodyPart)

    fun jsonToBodyPart(json: String) : BodyPartModel =
        gson.fromJson(json, object : TypeToken<BodyPartModel>() {}.type)

    @TypeConverter
    fun reportEntrySummaryToJSON(summary: ReportSummaryModel): String = gson.toJson(summary)

    @TypeConverter
    fun jsonToReportEntrySummary(json: String): ReportSummaryModel =
        gson.fromJson(
            json, object : TypeToken<ReportSummaryModel>() {}.type
        )

    @TypeConverter
    fun reportTriggerFrequencyToJSON(charts: List<ReportTriggerFrequencyModel>): String =
        gson.toJson(charts)

    @TypeConverter
    fun jsonToReportTriggerFrequency(json: String): List<ReportTriggerFrequencyModel> =
        gson.fromJson(
            json, object : TypeToken<List<ReportTriggerFrequencyModel>>() {}.type
        )

    @TypeConverter
    fun reportTriggerCorrelationsToJSON(correlations: List<ReportTriggerCorrelationsModel>): String =
        gson.toJson(correlations)

    @TypeConverter
    fun jsonToReportTriggerCorrelations(json: String): List<ReportTriggerCorrelationsModel> =
        gson.fromJson(
            json, object : TypeToken<List<ReportTriggerCorrelationsModel>>() {}.type
        )

    @TypeConverter
    fun reportSeverityChartToJSON(severity: List<ReportSymptomSeverityChartModel>?): String =
        gson.toJson(severity)

    @TypeConverter
    fun jsonToReportSeverityChart(json: String): List<ReportSymptomSeverityChartModel>? =
        gson.fromJson(
            json, object : TypeToken<List<ReportSymptomSeverityChartModel>>() {}.type
        )

    @TypeConverter
    fun reportSymptomChartInfoToJSON(symptomChartInfo: ReportSymptomChartInfoModel): String =
        gson.toJson(symptomChartInfo)

    @TypeConverter
    fun jsonToReportSymptomChartInfo(json: String): ReportSymptomChartInfoModel =
        gson.fromJson(
            json, object : TypeToken<ReportSymptomChartInfoModel>() {}.type
        )

    fun reportDLQIInformationToJSON(dlqiInfo: ReportDLQIInformationModel): String = gson.toJson(dlqiInfo)

    fun jsonToReportDLQIInformation(json: String): ReportDLQIInformationModel =
        gson.fromJson(
            json, object : TypeToken<ReportDLQIInformationModel>() {}.type
        )

    fun historyItemToJSON(historyItem: HistoryItemModel): String = gson.toJson(historyItem)

    fun jsonToSurveyResponseAnswer(json: String): SurveyResponseAnswerModel =
        gson.fromJson(json, object : TypeToken<SurveyResponseAnswerModel>() {}.type)

    fun surveyResponseAnswerToJSON(surveyResponseInfo: SurveyResponseAnswerModel): String =
        gson.toJson(surveyResponseInfo)

    @TypeConverter
    fun jsonToSurveyQuestionAnswerMap(json: String): Map<Int, SurveyResponseAnswerModel> =
        gson.fromJson(
            json, object : TypeToken<Map<Int, SurveyResponseAnswerModel>>() {}.type
        )

    @TypeConverter
    fun surveyQuestionAnswerMapToJSON(surveyQuestionAnswerMap: Map<Int, SurveyResponseAnswerModel>): String =
        gson.toJson(surveyQuestionAnswerMap)

    fun jsonToSurveyQuestionAnswer(json: String): SurveyQuestionAnswerModel =
        gson.fromJson(
            json, object : TypeToken<SurveyQuestionAnswerModel>() {}.type
        )

    fun surveyQuestionAnswerToJSON(surveyQuestionAnswer: SurveyQuestionAnswerModel): String =
        gson.toJson(surveyQuestionAnswer)

    fun jsonToHistoryItem(json: String): HistoryItemModel =
        gson.fromJson(json, object : TypeToken<HistoryItemModel>() {}.type)

    @TypeConverter
    fun treatmentWithDosingAndPeriodToJSON(list: List<TreatmentWithDosingAndPeriodModel>): String {
        // Builds a new Gson on every call, with adapters registered for DosageUnitModel and
        // FrequencyNameModel. jsonToTreatmentWithDosingAndPeriod registers the same two adapters,
        // so changing one side alone would make the stored text unreadable on the other.
        return GsonBuilder()
            .registerTypeAdapter(
                DosageUnitModel::class.java,
                DosageUnitGsonAdapter()
            )
            .registerTypeAdapter(
                FrequencyNameModel::class.java,
                FrequencyNameGsonAdapter()
            )
            .create()
            .toJson(list)
    }

    @TypeConverter
    fun jsonToTreatmentWithDosingAndPeriod(json: String): List<TreatmentWithDosingAndPeriodModel> =
        GsonBuilder()
            .registerTypeAdapter(
                DosageUnitModel::class.java,
                DosageUnitGsonAdapter()
            )
            .registerTypeAdapter(
                FrequencyNameModel::class.java,
                FrequencyNameGsonAdapter()
            )
            .create()
            .fromJson(
                json, object : TypeToken<List<TreatmentWithDosingAndPeriodModel>>() {}.type
            )

    fun procedureToJSON(list: List<ProcedureModel>): String =
        gson.toJson(list)

    fun jsonToProcedure(json: String): List<ProcedureModel> =
        gson.fromJson(json, object : TypeToken<List<ProcedureModel>>() {}.type)

    @TypeConverter
    fun journalPhotoListToJSON(list: List<PhotosModel>): String =
        GsonBuilder()
            .registerTypeAdapter(
                LocalDate::class.java,
                LocalDateGsonAdapter()
            )
            .create()
            .toJson(list)

    @TypeConverter
    fun jsonToJournalPhotoList(json: String): List<PhotosModel> =
        GsonBuilder()
            .registerTypeAdapter(
                LocalDate::class.java,
                LocalDateGsonAdapter()
            ).create().fromJson(
                json, object : TypeToken<List<PhotosModel>>() {}.type
            )

    fun journalPhotoToJSON(journalPhoto: PhotosModel): String =
        gson.toJson(journalPhoto)

    fun jsonToJournalPhoto(json: String): PhotosModel =
        gson.fromJson(json, object : TypeToken<PhotosModel>() {}.type)

    fun userAccountInfoToString(userAccountInfo: UserAccountInfoModel): String =
        GsonBuilder()
            .registerTypeAdapter(
                LocalDate::class.java,
                LocalDateGsonAdapter()
            ).create().toJson(userAccountInfo)

    /**
     * Must register the same LocalDate adapter as userAccountInfoToString for the written dates to
     * parse.
     */
    fun stringToUserAccountInfo(string: String): UserAccountInfoModel =
        GsonBuilder()
            .registerTypeAdapter(
                LocalDate::class.java,
                LocalDateGsonAdapter()
            ).create()
            .fromJson(string, object : TypeToken<UserAccountInfoModel>() {}.type)

    /**
     * Uses the shared adapter-free gson; the matching reader, stringToUserMedicalInfo, does the
     * same.
     */
    fun userMedicalInfoToString(userMedicalInfo: UserMedicalInfoModel): String =
        gson.toJson(userMedicalInfo)

    fun stringToUserMedicalInfo(string: String): UserMedicalInfoModel =
        gson.fromJson(string, object : TypeToken<UserMedicalInfoModel>() {}.type)

    fun userSettingsInfoToString(userSettingsInfo: UserSettingsInfoModel): String =
        gson.toJson(userSettingsInfo)

    fun stringToUserSettingsInfo(string: String): UserSettingsInfoModel =
        gson.fromJson(string, object : TypeToken<UserSettingsInfoModel>() {}.type)
}

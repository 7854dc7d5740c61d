/*
 * Defines the fixed set of analytics events, each with an event name and an optional Bundle of
 * parameters. Singleton objects stand for events with no per-instance data, while classes build
 * their Bundle in the constructor from the values passed in, so parameters are fixed once an event
 * exists. Every parameter is stored as a String, with booleans written as "true" or "false".
 */
package com.elmezo.papaya.data.model.analytics

import android.os.Bundle
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.data.entity.TriggerModel

/**
 * An analytics event to be logged, with pre-defined fields that are reported about the event.
 */
sealed class AnalyticsEventModel(
    val name: String,
    val paramsBundle: Bundle? = null
) {
    object LogoutEvent : AnalyticsEventModel("logout")

    /**
     * Withheld research fields are still written as keys: putString with a null value adds the
     * key, so this event always carries all four parameters.
     */
    class OnboardEvent(profile: ProfileModel) : AnalyticsEventModel(
        name = "onboard",
        paramsBundle = Bundle().apply {
            putString("research_participation", profile.isParticipatingInResearch.toString())
            /**
             * Location is gated on the settings flag rather than isParticipatingInResearch, and a
             * null userSettingsInfo yields a null location.
             */
            putString(
                "location",
                if (profile.userSettingsInfo?.participateInResearch == true) profile.location else null
            )
            /**
             * The age is sent as text, so 25 becomes "25". It is null when the user is not
             * participating or when medical info or the age is absent.
             */
            putString(
                "age_at_symptom_onset",
                if (profile.isParticipatingInResearch) profile.userMedicalInfo?.symptomsStartAge?.toString() else null
            )
            putString(
                "hurley_stage",
                if (profile.isParticipatingInResearch) profile.userMedicalInfo?.hurleyStage else null
            )
        }
    )

    class JournalEntryCreatedEvent(entry: Any) : AnalyticsEventModel(
        name = "journal_entry_creation",
        paramsBundle = Bundle().apply {
            // The entry's runtime type picks the label. Any other type throws while the event is
            // being constructed, so callers must pass one of these four models.
            val entryType = when (entry) {
                is SymptomModel -> "symptom"
                is TreatmentModel -> "treatment"
                is PhotosModel -> "photo"
                is TriggerModel -> "trigger"
                else -> throw RuntimeException("Invalid entry type for Analytics Event")
            }
            putString("journal_entry_type", entryType)
        }
    )

    object ExportDataEvent : AnalyticsEventModel("export_my_data")

    /**
     * As an object, its Bundle is built once and always reports enabled as "true".
     */
    object SurveysResearchParticipationEvent : AnalyticsEventModel(
        name = "research_participation_change_from_surveys",
        paramsBundle = Bundle().apply { putString("enabled", "true") }
    )

    class SettingsResearchParticipationEvent(val enabled: Boolean) : AnalyticsEventModel(
        name = "research_participation_change_from_settings",
        paramsBundle = Bundle().apply { putString("enabled", enabled.toString()) }
    )

    class UseDeviceOwnerAuthChangeEvent(val enabled: Boolean) : AnalyticsEventModel(
        name = "use_device_owner_auth_change",
        paramsBundle = Bundle().apply { putString("enabled", enabled.toString()) }
    )

    object ReportCreatedEvent : AnalyticsEventModel("report_creation")

    object ReportExportedEvent : AnalyticsEventModel("report_export_pdf")

    object PatientGuideViewEvent : AnalyticsEventModel("patient_guide_view")

    object NewsTapEvent : AnalyticsEventModel("news_event_tap")

    object ResourcesGroupTapEvent : AnalyticsEventModel("resources_community_tap")

    object ResourcesProviderWebsiteTapEvent :
        AnalyticsEventModel("resources_provider_website_tap")

    object ResourcesProviderLocationTapEvent :
        AnalyticsEventModel("resources_provider_location_tap")

    object ResourcesProviderPhoneTapEvent : AnalyticsEventModel("resources_provider_phone_tap")

    object NotificationsPermissionRequested : AnalyticsEventModel("notifications_optin_preprompt_accepted")

    /**
     * granted only fills "allowed" and, being private, cannot be read back, unlike enabled in the
     * other toggle events.
     */
    class NotificationsPermissionResponse(private val granted: Boolean) :
        AnalyticsEventModel(
            name = "notifications_optin_prompt_action",
            paramsBundle = Bundle().apply { putString("allowed", granted.toString()) }
        )
}

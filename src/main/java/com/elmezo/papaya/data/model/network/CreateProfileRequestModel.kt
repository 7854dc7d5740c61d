/*
 * Builds the Gson request body for creating a profile from a ProfileModel, mapping each field to a
 * snake_case JSON key through SerializedName or the property name. The secondary constructor reads
 * account info and medical info, both nullable, and fills the non-null fields with defaults so
 * those keys always carry a value. The Context is needed only to turn affected body regions into
 * localized names.
 */
package com.elmezo.papaya.data.model.network

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.util.getSignupDateFormat
import java.time.LocalDate

class CreateProfileRequestModel(
    @SerializedName("profile_id")
    val profileId: String?,
    @SerializedName("signup_date")
    val signupDate: String,
    @SerializedName("date_of_birth")
    val dateOfBirth: String,
    val gender: String,
    val race: String?,
    val ethnicity: String?,
    val location: String,
    val height: Int?,
    val weight: Double?,
    @SerializedName("has_been_diagnosed")
    val hasBeenDiagnosed: Boolean,
    @SerializedName("age_when_diagnosed")
    val ageWhenDiagnosed: Int?,
    @SerializedName("age_when_symptoms_began")
    val ageWhenSymptomsBegan: Int,
    @SerializedName("flares_within_last_six_months")
    val flaresWithinLastSixMonths: Boolean,
    @SerializedName("attends_specialty_clinic")
    val attendsSpecialtyClinic: Boolean,
    @SerializedName("hurley_stage")
    val hurleyStage: String,
    @SerializedName("treatments_so_far")
    val treatmentsSoFar: String,
    @SerializedName("flares_bodymap")
    val flaresBodymap: String,
) {
    /**
     * Missing account info gives empty strings for date of birth and gender, and null for profile
     * id, race and ethnicity. Missing medical info gives false for the three flags, 0 for symptom
     * age, null for height, weight and diagnosis age, and empty strings for the text fields.
     */
    constructor(context: Context, profile: ProfileModel): this(
        profileId = profile.userAccountInfo?.remoteProfileId,
        signupDate = LocalDate.now().getSignupDateFormat(),
        dateOfBirth = profile.userAccountInfo?.dateOfBirth?.getSignupDateFormat() ?: "",
        gender = profile.userAccountInfo?.gender ?: "",
        race = profile.userAccountInfo?.race,
        ethnicity = profile.userAccountInfo?.ethnicity,
        location = profile.location,
        height = profile.userMedicalInfo?.height,
        weight = profile.userMedicalInfo?.weight,
        hasBeenDiagnosed = profile.userMedicalInfo?.hasBeenDiagnosed ?: false,
        ageWhenDiagnosed = profile.userMedicalInfo?.diagnosisAge,
        ageWhenSymptomsBegan = profile.userMedicalInfo?.symptomsStartAge ?: 0,
        flaresWithinLastSixMonths = profile.userMedicalInfo?.flaresInLastSixMonths ?: false,
        attendsSpecialtyClinic = profile.userMedicalInfo?.attendsSpecialtyClinic ?: false,
        hurleyStage = profile.userMedicalInfo?.hurleyStage ?: "",
        treatmentsSoFar = profile.userMedicalInfo?.treatments?.joinToString() ?: "",
        flaresBodymap = profile.userMedicalInfo?.affectedRegions?.joinToString {
            context.getString(it.getBodyPartStringRes()) } ?: ""
    )
}

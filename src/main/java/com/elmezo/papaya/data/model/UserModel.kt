package com.elmezo.papaya.data.model

import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.util.calculateAge
import com.elmezo.papaya.util.toIntOrZero
import java.time.LocalDate

/**
 * Defaults describe an empty registration form. Research participation starts enabled and
 * biometrics start disabled.
 */
data class UserModel(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val birthDate: LocalDate? = null,
    val gender: String = "",
    val height: UserHeightModel? = null,
    val weight: String = "",
    val race: String = "",
    val ethnicity: String = "",
    val country: String = "",
    val zipCode: String = "",
    val symptomsStartAge: String = "",
    val wasDiagnosed: Boolean = false,
    val diagnosedAge: String = "",
    val diagnosisProvider: String = "",
    val attendedClinic: Boolean = false,
    val experiencedEpisodes: Boolean = false,
    val hurleyStage: String = "",
    val treatmentsList: ArrayList<String> = arrayListOf(),
    val participatingOnResearch: Boolean = true,
    val photoStatus: RegistrationOptionStatusModel = RegistrationOptionStatusModel.Undefined,
    val profilePhotoFileName: String? = null,
    val biometricAuthStatus: RegistrationOptionStatusModel = RegistrationOptionStatusModel.Undefined,
    val biometricEnabled: Boolean = false,
) {
    /**
     * Exact, case-sensitive comparison with the caller's country string, so it must match the
     * stored country exactly.
     */
    fun isFromUnitedStates(unitedStatesStr: String): Boolean = country == unitedStatesStr

    fun getAge() = birthDate.calculateAge()

    /**
     * Converts the data the user inputted in the profile setup into a ProfileModel
     * with its sub models (UserAccountInfo, UserMedicalInfo and UserSettingsInfo models)
     *
     * @param unitedStatesStr The string representation of the United States country in the specified Android resources
     * @param defaultHurleyStage The string representation of the default Hurley Stage if one is not provided by the user
     * @param bodyParts The body parts the user selected
     * @return profileModel object composed of all user input data
     */
    fun toProfile(
        unitedStatesStr: String,
        defaultHurleyStage: String,
        bodyParts: List<BodyPartModel>
    ): ProfileModel {
        return ProfileModel(
            userAccountInfo = getUserAccountInfo(unitedStatesStr),
            userMedicalInfo = getUserMedicalInfo(bodyParts, defaultHurleyStage),
            userSettingsInfo = getUserSettingsInfo(),
        )
    }

    /**
     * Create and return a UserAccountInfoModel with the data the user inputted at the app's profile setup
     *
     * @param unitedStatesStr The string representation of the United States country in the specified Android resources
     * @return UserAccountInfoModel object composed of all user input data related to its account
     */
    private fun getUserAccountInfo(unitedStatesStr: String): UserAccountInfoModel {
        // A missing birth date falls back to today. The zip code is kept only for United States
        // users and is null otherwise. A leading "temp_" is stripped from the photo file name.
        return UserAccountInfoModel(
            firstName = firstName,
            lastName = lastName,
            dateOfBirth = birthDate ?: LocalDate.now(),
            gender = gender,
            race = race,
            ethnicity = ethnicity,
            email = email,
            location = country,
            zipCode = if (isFromUnitedStates(unitedStatesStr)) zipCode else null,
            profilePhotoFileName = profilePhotoFileName?.removePrefix("temp_")
        )
    }

    /**
     * Create and return a UserMedicalInfoModel with the data the user inputted at the app's profile setup
     *
     * @param selectedBodyParts the body parts the user might have selected
     * @param defaultHurleyStage The string representation of the default Hurley Stage if one is not provided by the user
     * @return UserMedicalInfoModel object composed of all user input data related to its medical information
     */
    private fun getUserMedicalInfo(
        selectedBodyParts: List<BodyPartModel>,
        defaultHurleyStage: String
    ): UserMedicalInfoModel {
        // A missing height is sent as 0 inches rather than null.
        val heightTotal = height?.toHeight() ?: 0 // in inches
        // An empty or unparseable weight becomes 0.0.
        val weightTotal = weight.toDoubleOrNull() ?: 0.0
        var bmi = 0.0
        // Both values must be positive so a missing height cannot divide by zero; otherwise BMI
        // stays 0.0.
        if (heightTotal > 0 && weightTotal > 0) {
            // Imperial BMI: pounds divided by inches squared, times 703. For example, 180 lb at 70
            // in gives 180 / 4900 * 703 ≈ 25.8.
            bmi = (weightTotal / (heightTotal * heightTotal)) * 703
        }
        // diagnosedAge is null when the user was not diagnosed. Unparseable ages become 0. An
        // empty Hurley stage takes the supplied default.
        return UserMedicalInfoModel(
            height = heightTotal,
            weight = weightTotal,
            bodyMassIndex = bmi,
            hasBeenDiagnosed = wasDiagnosed,
            // A blank diagnosed age falls back to the user's current age
            diagnosisAge = if(wasDiagnosed) diagnosedAge.ifBlank { getAge().toString() }.toIntOrZero() else null,
            symptomsStartAge = symptomsStartAge.toIntOrZero(),
            diagnosisProvider = diagnosisProvider,
            affectedRegions = selectedBodyParts,
            flaresInLastSixMonths = experiencedEpisodes,
            attendsSpecialtyClinic = attendedClinic,
            hurleyStage = hurleyStage.ifEmpty { defaultHurleyStage },
            treatments = treatmentsList
        )
    }

    /**
     * Create a new UserSettingsInfo with the settings the user inputted at the app's profile setup
     *
     * @return UserSettingsInfoModel object composed of all user input data related to its settings for the app
     */
    private fun getUserSettingsInfo(): UserSettingsInfoModel {
        return UserSettingsInfoModel(
            participateInResearch = participatingOnResearch,
            biometricAuthEnabled = biometricEnabled
        )
    }
}

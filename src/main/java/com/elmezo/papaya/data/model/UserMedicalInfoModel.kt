package com.elmezo.papaya.data.model

/**
 * Represents the details about the user's medical information.
 *
 * @property height The user's height.
 * @property weight The user's weight.
 * @property bodyMassIndex The user's body mass index.
 * @property hasBeenDiagnosed Whether the user has been diagnosed.
 * @property diagnosisAge The age of the user when diagnosed by a clinician.
 * @property symptomsStartAge The age of the user when their symptoms started.
 * @property diagnosisProvider The name of the clinician who diagnosed the user.
 * @property affectedRegions The body regions affected.
 * @property flaresInLastSixMonths Whether the user had flares in the last six months.
 * @property attendsSpecialtyClinic Whether the user attends a specialty clinic.
 * @property hurleyStage The user's Hurley stage.
 * @property treatments The user's treatments.
 */
data class UserMedicalInfoModel(
    val height: Int = 0,
    val weight: Double = 0.0,
    val bodyMassIndex: Double? = 0.0,
    val hasBeenDiagnosed: Boolean = false,
    val diagnosisAge: Int? = null,
    val symptomsStartAge: Int? = null,
    val diagnosisProvider: String? = null,
    val affectedRegions: List<BodyPartModel> = emptyList(),
    val flaresInLastSixMonths: Boolean = false,
    val attendsSpecialtyClinic: Boolean = false,
    val hurleyStage: String = "",
    val treatments: List<String> = emptyList(),
)

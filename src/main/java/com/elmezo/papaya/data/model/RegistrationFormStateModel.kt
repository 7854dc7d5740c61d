/*
 * Collects per-field validity flags for a multi-step registration form, each defaulting to valid,
 * so a fresh instance passes every step check. Each step method combines only its own step's flags
 * with AND, so one failing field fails that step.
 */
package com.elmezo.papaya.data.model

data class RegistrationFormStateModel(

    // Basic information step 1
    val isFirstNameValid: Boolean = true,
    val isLastNameValid: Boolean = true,
    val isEmailValid: Boolean = true,

    // Basic information step 2
    val isBirthDateValid: Boolean = true,
    val isGenderValid: Boolean = true,
    val isHeightValid: Boolean = true,
    val isWeightValid: Boolean = true,
    val isRaceValid: Boolean = true,
    val isEthnicityValid: Boolean = true,
    val isCountryValid: Boolean = true,
    // -1 means no error message
    val zipcodeErrorMessage: Int = -1,

    // Medical information step 1
    // -1 means no error message
    val symptomsStartAgeMessage: Int = -1,
    val isDiagnosisAgeValid: Boolean = true,

    // Optional choices, step 1
    val photoStatus: RegistrationOptionStatusModel = RegistrationOptionStatusModel.Defined,

    // Optional choices, step 2
    val biometricAuthStatus: RegistrationOptionStatusModel = RegistrationOptionStatusModel.Defined
) {

    fun isBasicInformationStep1Valid() =
        isFirstNameValid && isLastNameValid && isEmailValid

    /**
     * The zipcode passes only when zipcodeErrorMessage is exactly -1; any other value, including
     * 0, fails the whole step.
     */
    fun isBasicInformationStep2Valid() = isBirthDateValid && isGenderValid &&
            isHeightValid && isWeightValid && isRaceValid && isEthnicityValid && isCountryValid &&
            zipcodeErrorMessage == -1

    fun isMedicalInformationStep1Valid() =
        symptomsStartAgeMessage == -1 && isDiagnosisAgeValid

    /**
     * An Undefined photoStatus fails this step; the biometric check below follows the same rule.
     */
    fun isProfilePhotoStepValid() = photoStatus is RegistrationOptionStatusModel.Defined

    fun isBiometricAuthStepValid() = biometricAuthStatus is RegistrationOptionStatusModel.Defined
}

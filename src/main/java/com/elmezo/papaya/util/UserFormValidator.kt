/*
 * Holds the validation rules for the user profile form as companion functions, so they are called
 * without an instance. The Boolean checks return true when a field is acceptable. The two
 * get…ErrorMessage functions return a string resource id, or -1 when there is no error. The
 * symptom and diagnosis checks compare ages in whole years against the birth date or against each
 * other.
 */
package com.elmezo.papaya.util

import android.util.Patterns
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.UserHeightModel
import java.time.LocalDate
import java.time.Period

class UserFormValidator {
    companion object {
        private  const val ZIP_CODE_LENGTH = 5

        fun checkIfFirstNameIsValid(firstName: String): Boolean {
            return firstName.isNotBlank()
        }

        fun checkIfLastNameIsValid(lastName: String): Boolean {
            return lastName.isNotBlank()
        }

        fun checkIfEmailIsValid(email: String): Boolean {
            // An empty email is accepted, so the field is optional.
            return email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        fun checkIfBirthDateValid(birthDate: LocalDate?): Boolean {
            if (birthDate == null)
                return false
            // Period.between counts only whole years, so someone one day short of their 13th
            // birthday gets 12 and fails.
            val age = Period.between(birthDate, LocalDate.now()).years

            return age >= 13
        }

        fun checkIfGenderValid(gender: String): Boolean {
            return gender.isNotBlank()
        }

        fun checkIfWeightIsValid(weight: String): Boolean {
            try {
                weight.toDouble()
            } catch (e: Exception) {
                return false
            }
            return true
        }

        fun checkIfRaceValid(race: String): Boolean {
            return race.isNotBlank()
        }

        fun checkIfEthnicityValid(ethnicity: String): Boolean {
            return ethnicity.isNotBlank()
        }

        fun checkIfCountryValid(country: String): Boolean {
            return country.isNotBlank()
        }

        fun getZipcodeErrorMessage(isFromUnitedStates: Boolean, zipCode: String): Int {
            // -1 means no error, and it is always the result when isFromUnitedStates is false.
            var errorMessage = -1

            if (isFromUnitedStates) {
                if (zipCode.isBlank()) {
                    errorMessage = R.string.error_message_input_field_required
                } else if (zipCode.length != ZIP_CODE_LENGTH) {
                    errorMessage = R.string.error_message_input_invalid_zip_code
                }
            }

            return errorMessage
        }

        fun getSymptomStartAgeErrorMessage(symptomsStartAge: String, birthDate: LocalDate?): Int {
            // This is parsed before the blank check. Non-blank text that is not a number gives
            // null and falls through to -1.
            val symptomStartedAt = symptomsStartAge.toIntOrNull()
            if (symptomsStartAge.isBlank()) {
                return R.string.error_message_input_field_required
            } else if (symptomStartedAt != null) {
                val age = birthDate.calculateAge()
                // If the age is 30 and onset is given as 35, this returns the onset error.
                if (age < symptomStartedAt) {
                    return R.string.error_message_input_invalid_age_symptom_onset
                }
            }

            return -1
        }

        fun checkIfDiagnosisAgeIsValid(diagnosedAge: String, symptomsStartAge: String): Boolean {
            // A blank diagnosis passes. A blank or non-numeric onset counts as 0. For example,
            // diagnosis "20" with onset "25" returns false.
            return diagnosedAge.isBlank() || diagnosedAge.toInt() >= symptomsStartAge.toIntOrZero()
        }

        fun checkIfHeightIsValid(userHeight: UserHeightModel?): Boolean {
            return userHeight != null
        }
    }

}

/*
 * Pins down the profile form's validation rules and small date and number extension helpers, run
 * under Robolectric. Each test asserts fixed inputs against expected results. Ages are built from
 * LocalDate.now(), so the age boundaries hold on whatever day the tests run.
 */
package com.elmezo.papaya.util

import com.elmezo.papaya.R
import java.time.LocalDate
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilRulesTest {

    @Test
    fun profileFormChecks() {
        val today = LocalDate.now()
        assertTrue(UserFormValidator.checkIfBirthDateValid(today.minusYears(13)))
        // Exactly thirteen years old passes, but one day younger fails, so the birthday itself is
        // the boundary.
        assertFalse(UserFormValidator.checkIfBirthDateValid(today.minusYears(13).plusDays(1)))
        assertFalse(UserFormValidator.checkIfBirthDateValid(null))

        // An empty email passes, so the field is optional.
        assertTrue(UserFormValidator.checkIfEmailIsValid(""))
        assertTrue(UserFormValidator.checkIfEmailIsValid("sam@example.org"))
        assertFalse(UserFormValidator.checkIfEmailIsValid("sam@"))

        assertTrue(UserFormValidator.checkIfWeightIsValid("70.5"))
        // A decimal comma fails the weight check; replaceCommaWithDot, tested below, turns "3,5"
        // into "3.5".
        assertFalse(UserFormValidator.checkIfWeightIsValid("70,5"))
        assertFalse(UserFormValidator.checkIfFirstNameIsValid(" "))

        // A result of -1 means no error; when the first argument is false, an empty zipcode raises
        // nothing.
        assertEquals(-1, UserFormValidator.getZipcodeErrorMessage(false, ""))
        assertEquals(R.string.error_message_input_field_required, UserFormValidator.getZipcodeErrorMessage(true, ""))
        assertEquals(R.string.error_message_input_invalid_zip_code, UserFormValidator.getZipcodeErrorMessage(true, "123"))
        assertEquals(-1, UserFormValidator.getZipcodeErrorMessage(true, "12345"))

        val thirtyYearsOld = today.minusYears(30)
        assertEquals(R.string.error_message_input_field_required, UserFormValidator.getSymptomStartAgeErrorMessage("", thirtyYearsOld))
        // An onset age of 31 for someone aged 30 is past their current age and is rejected.
        assertEquals(R.string.error_message_input_invalid_age_symptom_onset, UserFormValidator.getSymptomStartAgeErrorMessage("31", thirtyYearsOld))
        assertEquals(-1, UserFormValidator.getSymptomStartAgeErrorMessage("30", thirtyYearsOld))

        assertTrue(UserFormValidator.checkIfDiagnosisAgeIsValid("", "20"))
        assertTrue(UserFormValidator.checkIfDiagnosisAgeIsValid("20", "20"))
        // A first argument below the second fails, while an empty first argument passes.
        assertFalse(UserFormValidator.checkIfDiagnosisAgeIsValid("19", "20"))
    }

    @Test
    fun dateHelpers() {
        assertEquals(0, (null as LocalDate?).calculateAge())
        // The age is in whole years: one day short of the thirtieth birthday gives 29.
        assertEquals(29, LocalDate.now().minusYears(30).plusDays(1).calculateAge())
        // Converting a LocalDateTime to an epoch day drops the time of day.
        assertEquals(LocalDate.of(2024, 2, 29).toEpochDay(), LocalDateTime.of(2024, 2, 29, 23, 59).toEpochDay())
        assertEquals("1/1", 0L.toTriggerFrequencyDateFormat())
        // Month/day/year, with no zero padding.
        assertEquals("5/3/2024", LocalDate.of(2024, 3, 5).toReportFormat())
        assertEquals("", (null as LocalDate?).toReportFormat())
        assertEquals("March 5th, 2024", LocalDate.of(2024, 3, 5).toServerRequestFormat())
        // Only the named fields change: year and day are replaced, and the month stays February.
        assertEquals(LocalDate.of(2024, 2, 10), LocalDate.of(2023, 2, 28).copy(dayOfMonth = 10, year = 2024))
    }

    @Test
    fun numberHelpers() {
        assertEquals(7, "7".toIntOrZero())
        assertEquals(0, "seven".toIntOrZero())
        assertEquals("", (null as Int?).toStringOrEmpty())
        assertTrue(1.toBoolean())
        assertFalse(2.toBoolean())
        assertEquals(1, true.toInt())
        assertEquals("3.5", "3,5".replaceCommaWithDot())
    }
}

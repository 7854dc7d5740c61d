/*
 * Defines the profile row, stored in the profile table, with account, medical and settings groups
 * embedded as columns, and turns them into display strings. Any group may be null, so each getter
 * falls back to empty text, zero, false or a localized unknown label. The methods that take a
 * Context need it only to read resources for that label.
 */
package com.elmezo.papaya.data.entity

import android.content.Context
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.UserAccountInfoModel
import com.elmezo.papaya.data.model.UserMedicalInfoModel
import com.elmezo.papaya.data.model.UserSettingsInfoModel
import com.elmezo.papaya.util.calculateAge
import com.elmezo.papaya.util.getSignedUpFormat

const val PROFILE_TABLE_NAME = "profile"

@Entity(
    tableName = PROFILE_TABLE_NAME
)
/**
 * The id defaults to 1, so a profile built with defaults always uses the same key.
 */
data class ProfileModel(
    @PrimaryKey
    val id: Long = 1L,
    @Embedded
    val userAccountInfo: UserAccountInfoModel? = UserAccountInfoModel(),
    @Embedded
    val userMedicalInfo: UserMedicalInfoModel? = UserMedicalInfoModel(),
    @Embedded
    val userSettingsInfo: UserSettingsInfoModel? = UserSettingsInfoModel()
) {
    /**
     * Missing names become empty strings, so a null account gives a single space.
     */
    val fullName: String get() {
        val firstName = userAccountInfo?.firstName ?: ""
        val lastName = userAccountInfo?.lastName ?: ""

        return "$firstName $lastName"
    }

    val age: Int get() = userAccountInfo?.dateOfBirth.calculateAge()

    /**
     * Height is read as total inches: 70 gives 5 feet 10 inches, shown as 5' 10''. A null height
     * returns an empty string at once.
     */
    val formattedHeight: String get() {
        val totalInches = userMedicalInfo?.height ?: return ""
        val feet = totalInches / 12
        val inches = totalInches % 12

        return "$feet\' $inches\'\'"
    }

    fun getDiagnosisAge(context: Context): String {
        return userMedicalInfo?.diagnosisAge?.toString() ?: context.getString(R.string.unknown)
    }

    /**
     * The elvis operator binds tighter than the comparison, so a null, zero or negative start age
     * shows unknown. Diagnosis age, by contrast, shows any non-null value, including 0.
     */
    fun getSymptomsAge(context: Context): String {
        return if (userMedicalInfo?.symptomsStartAge ?: 0 > 0)
            userMedicalInfo?.symptomsStartAge.toString()
        else
            context.getString(R.string.unknown)
    }

    /**
     * The zip code is added only when it is not empty, so an empty city with zip 12345 gives ",
     * 12345".
     */
    val location: String get() {
        val city = userAccountInfo?.location ?: ""
        val zipCode = userAccountInfo?.zipCode ?: ""

        return if (zipCode.isNotEmpty()) "$city, $zipCode" else city
    }

    fun getEmail(context: Context): String {
        val userEmail = userAccountInfo?.email ?: ""
        return userEmail.ifEmpty { context.getString(R.string.unknown) }
    }

    val signedUpDate: String get() {
        return if (userAccountInfo?.signUpDate == null) ""
        else userAccountInfo.signUpDate.getSignedUpFormat()
    }

    val isParticipatingInResearch: Boolean get() = userSettingsInfo?.participateInResearch ?: false
}

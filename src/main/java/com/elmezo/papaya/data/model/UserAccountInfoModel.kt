package com.elmezo.papaya.data.model

import java.time.LocalDate

/**
 * Represents the details about the user for their account.
 *
 * @property firstName The first name of the user.
 * @property lastName The last name of the user.
 * @property signUpDate The date the user created their account.
 * @property dateOfBirth The user's date of birth.
 * @property gender The user's gender identity.
 * @property race The user's race.
 * @property ethnicity The user's ethnicity.
 * @property email The user's email address.
 * @property location The location the user is residing in.
 * @property zipCode The user's zip code.
 * @property profilePhotoFileName The user's profile photo file name.
 * @property remoteProfileId The user's profile ID at the remote service.
 * @property upToDateWithRemoteService Whether the account is in sync with the remote service.
 */
data class UserAccountInfoModel(
    val firstName: String = "",
    val lastName: String = "",
    val signUpDate: LocalDate = LocalDate.now(),
    val dateOfBirth: LocalDate = LocalDate.now(),
    val gender: String = "",
    val race: String = "",
    val ethnicity: String = "",
    val email: String = "",
    val location: String = "",
    val zipCode: String? = null,
    val profilePhotoFileName: String? = null,
    val remoteProfileId: String? = null,
    val upToDateWithRemoteService: Boolean = false
)

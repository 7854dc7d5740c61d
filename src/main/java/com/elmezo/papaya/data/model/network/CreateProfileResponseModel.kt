/*
 * Server reply to profile creation; profile_id may be null beside the message.
 */
package com.elmezo.papaya.data.model.network

import com.google.gson.annotations.SerializedName

class CreateProfileResponseModel (
    val message: String,
    @SerializedName("profile_id")
    val profileId: String?,
)

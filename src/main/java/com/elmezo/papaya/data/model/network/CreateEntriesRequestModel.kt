/*
 * Gson request body sending a nullable profile id with mixed entries.
 */
package com.elmezo.papaya.data.model.network

import com.google.gson.annotations.SerializedName

class CreateEntriesRequestModel(
    @SerializedName("profile_id")
    val profileId: String?,
    val entries: List<Any>,
)

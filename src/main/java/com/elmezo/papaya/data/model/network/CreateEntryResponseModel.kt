/*
 * One created entry from the server, pairing its entry_id with the client_entry_id and entry type.
 */
package com.elmezo.papaya.data.model.network

import com.google.gson.annotations.SerializedName

class CreateEntryResponseModel(
    @SerializedName("entry_id")
    val entryId: String,
    @SerializedName("client_entry_id")
    val clientEntryId: String,
    @SerializedName("entry_type")
    val entryType: String
)

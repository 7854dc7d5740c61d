/*
 * Gson response holding the created entries under the entry_data key.
 */
package com.elmezo.papaya.data.model.network

import com.google.gson.annotations.SerializedName

class CreateEntryListResponseModel(
    @SerializedName("entry_data")
    val entryData: List<CreateEntryResponseModel>
)

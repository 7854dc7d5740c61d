/*
 * Turns a PhotosModel into the Gson body for one photos entry, with entry_type defaulting to
 * "photos".
 */
package com.elmezo.papaya.data.model.network

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.util.toServerRequestFormat

class ServerPhotoItemModel(
    @SerializedName("profile_id")
    val profileId: String? = null,
    @SerializedName("entry_type")
    val entryType: String = "photos",
    @SerializedName("creation_date")
    val creationDate: String,
    @SerializedName("flares_bodymap")
    val flaresBodyMap: String,
    @SerializedName("client_entry_id")
    val clientEntryId: String,
    @SerializedName("associated_date")
    val associatedDate:String,
){
    /**
     * Both dates go through toServerRequestFormat. Body parts become localized names joined with
     * ", ", so the Context must resolve each part's string resource. The caller supplies
     * clientEntryId, sent under the same client_entry_id key that CreateEntryResponseModel reads
     * back. profileId is null unless given.
     */
    constructor(context: Context, photos: PhotosModel, clientEntryId: String, profileId: String? = null): this(
        profileId = profileId,
        creationDate = photos.creationDate.toServerRequestFormat(),
        flaresBodyMap = photos.bodyParts.joinToString {
            context.getString(it.getBodyPartStringRes())
        },
        clientEntryId = clientEntryId,
        associatedDate = photos.associatedDate.toServerRequestFormat()
    )
}

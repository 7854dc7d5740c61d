/*
 * Maps a TriggerModel onto a Gson-serialized payload whose JSON keys come from the SerializedName
 * annotations; the secondary constructor fills every field except entryType, which keeps its
 * default.
 */
package com.elmezo.papaya.data.model.network

import com.google.gson.annotations.SerializedName
import com.elmezo.papaya.data.entity.TriggerModel
import com.elmezo.papaya.util.toServerRequestFormat

class ServerTriggerItemModel(
    @SerializedName("profile_id")
    val profileId: String? = null,

    @SerializedName("entry_type")
    val entryType: String = "triggers",

    @SerializedName("creation_date")
    val creationDate: String,

    @SerializedName("possible_triggers")
    val possibleTriggers: String,

    @SerializedName("client_entry_id")
    val clientEntryId: String,

    @SerializedName("associated_date")
    val associatedDate: String
) {
    /**
     * Both trigger lists are concatenated and then joined with the default ", " separator, so [a,
     * b] plus [c] becomes "a, b, c".
     */
    constructor (trigger: TriggerModel, clientEntryId: String, profileId: String? = null) : this(
        profileId = profileId,
        creationDate = trigger.creationDate.toServerRequestFormat(),
        possibleTriggers = (trigger.triggers + trigger.otherTriggers).joinToString(),
        clientEntryId = clientEntryId,
        associatedDate = trigger.associatedDate.toServerRequestFormat()
    )
}

/*
 * Converts a stored symptom entry into the Gson body that is sent to the server, with its
 * entry_type fixed to "symptoms" by default. The secondary constructor flattens the symptom lists
 * into strings. It takes both severities from the model's server-level getters and formats both
 * dates with toServerRequestFormat.
 */
package com.elmezo.papaya.data.model.network

import com.google.gson.annotations.SerializedName
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.util.toServerRequestFormat

class ServerSymptomItemModel(
        @SerializedName("profile_id")
        val profileId: String? = null,

        @SerializedName("physical_symptoms")
        val physicalSymptoms: String,

        @SerializedName("flare_severity")
        val flareSeverity: Float,

        @SerializedName("creation_date")
        val creationDate: String,

        @SerializedName("emotional_symptoms")
        val emotionalSymptoms: String,

        @SerializedName("pain_severity")
        val painSeverity: Float,

        @SerializedName("client_entry_id")
        val clientEntryId: String,

        @SerializedName("associated_date")
        val associatedDate: String,

        @SerializedName("entry_type")
        val entryType: String = "symptoms"


){
        /**
         * The standard physical symptoms come first, followed by the other physical symptoms, all
         * joined with ", ". For example, [Itch] plus [Burning] becomes "Itch, Burning". Emotional
         * symptoms are joined the same way. The caller supplies clientEntryId, which is sent as
         * client_entry_id.
         */
        constructor(symptom: SymptomModel, clientEntryId: String, profileId: String? = null)
                : this(profileId,
                (symptom.physicalSymptoms +
                                symptom.otherPhysicalSymptoms).joinToString(),
                symptom.getServerRequestFlareLevel(),
                symptom.creationDate.toServerRequestFormat(),
                (symptom.emotionalSymptoms + symptom.otherEmotionalSymptoms).joinToString(),
                symptom.getServerRequestPainLevel(),
                clientEntryId,
                symptom.associatedDate.toServerRequestFormat())
}

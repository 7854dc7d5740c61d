/*
 * Converts a stored treatment entry into the Gson body sent to the server, with entry_type set to
 * "treatments" by default. Each treatment category becomes its own list of
 * ServerTreatmentOptionModel, built by the matching factory in that class's companion. The dated
 * categories keep dosing and frequency, while the name-only categories keep just the substance.
 * Both dates pass through toServerRequestFormat.
 */
package com.elmezo.papaya.data.model.network

import com.google.gson.annotations.SerializedName
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.util.toServerRequestFormat

class ServerTreatmentItemModel(
        @SerializedName("profile_id")
        val profileId: String? = null,

        val injectables: List<ServerTreatmentOptionModel>,

        @SerializedName("entry_type")
        val entryType: String = "treatments",

        @SerializedName("creation_date")
        val creationDate: String,

        val topicals: List<ServerTreatmentOptionModel>,
        val orals: List<ServerTreatmentOptionModel>,
        val washes: List<ServerTreatmentOptionModel>,

        @SerializedName("iv_infusions")
        val ivInfusions: List<ServerTreatmentOptionModel>,

        val supplements: List<ServerTreatmentOptionModel>,

        val procedures: List<ServerTreatmentOptionModel>,

        @SerializedName("client_entry_id")
        val clientEntryId: String,

        @SerializedName("associated_date")
        val associatedDate: String

){
        /**
         * Named arguments are needed because entryType sits in the middle of the primary
         * parameters and keeps its default here. Each category maps item by item, so an empty
         * category is sent as an empty list. For example, two injections yield two injectables,
         * each typed "injectable".
         */
        constructor(treatment: TreatmentModel, clientEntryId: String, profileId: String? = null)
                : this(    profileId = profileId,
                injectables = treatment.injections.map { ServerTreatmentOptionModel.fromInjectable(it) },
                creationDate = treatment.creationDate.toServerRequestFormat(),
                topicals = treatment.topicals.map { ServerTreatmentOptionModel.fromTopical(it)},
                orals = treatment.oralMedications.map { ServerTreatmentOptionModel.fromOralMed(it)},
                washes = treatment.washes.map { ServerTreatmentOptionModel.fromWash(it) },
                ivInfusions = treatment.infusions.map { ServerTreatmentOptionModel.fromIvInfusion(it) },
                supplements =  treatment.supplements.map { ServerTreatmentOptionModel.fromSupplement(it) },
                procedures = treatment.procedures.map { ServerTreatmentOptionModel.fromProcedure(it) },
                clientEntryId = clientEntryId,
                associatedDate = treatment.associatedDate.toServerRequestFormat()

        )
}

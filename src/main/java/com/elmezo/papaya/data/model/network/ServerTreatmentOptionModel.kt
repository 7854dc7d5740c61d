/*
 * Describes one treatment item in a server request: its category type, its substance and optional
 * dosing and frequency. Callers build instances only through the companion factories. Injectables,
 * supplements and oral medications go through a shared helper that reads dosing and period data.
 * Washes, topicals, IV infusions and procedures are plain strings, so their dosage fields stay
 * null.
 */
package com.elmezo.papaya.data.model.network

import com.google.gson.annotations.SerializedName
import com.elmezo.papaya.data.model.TreatmentWithDosingAndPeriodModel

class ServerTreatmentOptionModel(
        val dosage: Int? = null,
        val frequency: Int? = null,
        val type: String,
        val substance: String,

        @SerializedName("frequency_unit")
        val frequencyUnit: String? = null,

        @SerializedName("dosage_unit")
        val dosageUnit: String? = null)

{
    companion object{
        /**
         * The substance comes from the model's type field, while the type parameter is the
         * category string. Dosing and frequency values are parsed with toIntOrNull, so "2" becomes
         * 2 but "2.5" or "" becomes null. When frequency is null, both frequency and frequencyUnit
         * are null. The dosage unit is always read from dosing.unit.serverValue.
         */
        private fun fromDosingAndPeriod(type: String, dosingAndFrequency: TreatmentWithDosingAndPeriodModel) =
                ServerTreatmentOptionModel(
                        substance = dosingAndFrequency.type,
                        dosage = dosingAndFrequency.dosing.value?.toIntOrNull(),
                        frequency = dosingAndFrequency.frequency?.value?.toIntOrNull(),
                        frequencyUnit = dosingAndFrequency.frequency?.name?.serverValue,
                        dosageUnit = dosingAndFrequency.dosing.unit.serverValue,
                        type = type
                )

        fun fromInjectable(injectable: TreatmentWithDosingAndPeriodModel)
                = fromDosingAndPeriod(TYPE_INJECTABLE, injectable)
        fun fromSupplement(supplement: TreatmentWithDosingAndPeriodModel)
                = fromDosingAndPeriod(TYPE_SUPPLEMENT, supplement)
        fun fromOralMed(oralMed: TreatmentWithDosingAndPeriodModel)
                = fromDosingAndPeriod(TYPE_ORAL, oralMed)

        /**
         * Name-only categories send just substance and type, and every dosage and frequency field
         * is left null.
         */
        fun fromWash(wash: String) = ServerTreatmentOptionModel(substance = wash, type = TYPE_WASH)
        fun fromTopical(topical: String) = ServerTreatmentOptionModel(substance = topical, type = TYPE_TOPICAL)
        fun fromIvInfusion(ivInfusion: String) = ServerTreatmentOptionModel(substance = ivInfusion, type = TYPE_IV_INFUSION)
        fun fromProcedure(procedure: String) = ServerTreatmentOptionModel(substance = procedure, type = TYPE_PROCEDURE)

        /**
         * These strings are sent as the type field and name the treatment category on the server.
         */
        private const val TYPE_TOPICAL      = "topical"
        private const val TYPE_SUPPLEMENT   = "supplement"
        private const val TYPE_INJECTABLE   = "injectable"
        private const val TYPE_WASH         = "wash"
        private const val TYPE_ORAL         = "oral"
        private const val TYPE_IV_INFUSION  = "ivInfusion"
        private const val TYPE_PROCEDURE    = "procedure"
    }
}

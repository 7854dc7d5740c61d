/*
 * Groups a treatment type with its dosing and an optional frequency.
 */
package com.elmezo.papaya.data.model

data class TreatmentWithDosingAndPeriodModel(
    val type: String = "",
    val dosing: DosingModel = DosingModel(),
    val frequency: FrequencyModel? = null
)

/*
 * Dose amount kept as nullable text, with milligrams as the default unit.
 */
package com.elmezo.papaya.data.model

data class DosingModel(
    val value:String? = null,
    val unit: DosageUnitModel = DosageUnitModel.Milligrams
)

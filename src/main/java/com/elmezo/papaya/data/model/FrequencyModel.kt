/*
 * Repetition amount as nullable text plus an optional named period.
 */
package com.elmezo.papaya.data.model

data class FrequencyModel(
    val value:String? = null,
    val name: FrequencyNameModel? = null
)

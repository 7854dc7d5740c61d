/*
 * Pairs a procedure's Long id with its FrequencyModel; both properties are read-only and set only
 * at construction.
 */
package com.elmezo.papaya.data.model

class ProcedureModel(val id: Long, val frequency: FrequencyModel)

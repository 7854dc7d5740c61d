/*
 * Defines the Room row for the provider table, holding a provider's name, institution, contact and
 * location details under a numeric id, with every column required.
 */
package com.elmezo.papaya.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

const val PROVIDER_TABLE_NAME = "provider"

@Entity(
    tableName = PROVIDER_TABLE_NAME
)
data class ProviderModel(
    @PrimaryKey
    val id: Long,
    val image: String,
    val name: String,
    val institution: String,
    val department: String,
    val notes: String,
    val location: String,
    val region: String,
    val country: String,
    val phone: String,
    val link: String
)

/*
 * Room entity for the community table. Every field is required, and the caller supplies the id
 * used as primary key.
 */
package com.elmezo.papaya.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

const val COMMUNITY_TABLE_NAME = "community"

@Entity(
    tableName = COMMUNITY_TABLE_NAME
)
data class CommunityModel(
    @PrimaryKey
    val id:  Long,
    val image: String,
    val name: String,
    val description: String,
    val link: String
)

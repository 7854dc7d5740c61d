/*
 * Room queries that read community rows, either all of them or a single one by its id.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.elmezo.papaya.data.entity.CommunityModel

@Dao
interface CommunityDao {
    @Query("SELECT * FROM community")
    suspend fun getAll(): List<CommunityModel>

    /**
     * Returns null when no community row has this id.
     */
    @Query("SELECT * FROM community WHERE id = :id")
    suspend fun getById(id: Long): CommunityModel?
}

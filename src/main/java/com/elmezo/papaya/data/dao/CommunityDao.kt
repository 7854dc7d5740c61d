package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.elmezo.papaya.data.entity.CommunityModel

@Dao
interface CommunityDao {
    @Query("SELECT * FROM communities")
    suspend fun getAll(): List<CommunityModel>

    /**
     * Returns null when no community has this id.
     */
    @Query("SELECT * FROM communities WHERE id = :id")
    suspend fun getById(id: Long): CommunityModel?
}

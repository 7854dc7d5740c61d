package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.elmezo.papaya.data.entity.TrialModel

@Dao
interface TrialDao {
    @Query("SELECT * FROM trials")
    suspend fun getAll(): List<TrialModel>

    /**
     * Returns null when no trial has this id.
     */
    @Query("SELECT * FROM trials WHERE id = :id")
    suspend fun getById(id: Long): TrialModel?
}

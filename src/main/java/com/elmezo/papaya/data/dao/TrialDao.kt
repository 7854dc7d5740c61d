/*
 * Room queries that read trial rows, either all of them or a single one by its id.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.elmezo.papaya.data.entity.TrialModel

/**
 * The return type of getById is non-null, unlike in the provider and meeting queries.
 */
@Dao
interface TrialDao {
    @Query("SELECT * FROM trial")
    suspend fun getAll(): List<TrialModel>

    @Query("SELECT * FROM trial WHERE id = :id")
    suspend fun getById(id: Long): TrialModel
}

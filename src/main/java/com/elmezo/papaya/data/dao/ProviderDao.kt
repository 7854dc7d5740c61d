/*
 * Room queries that read provider rows, either all of them or a single one by its id.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.elmezo.papaya.data.entity.ProviderModel

@Dao
interface ProviderDao {
    @Query("SELECT * FROM provider")
    suspend fun getAll(): List<ProviderModel>

    /**
     * Returns null when no provider row has this id.
     */
    @Query("SELECT * FROM provider WHERE id = :id")
    suspend fun getById(id: Long): ProviderModel?
}

/*
 * Room queries that read meeting rows, either all of them or a single one by its id.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.elmezo.papaya.data.entity.MeetingModel

@Dao
interface MeetingDao {
    @Query("SELECT * FROM meeting")
    suspend fun getAll(): List<MeetingModel>

    /**
     * Returns null when no meeting row has this id.
     */
    @Query("SELECT * FROM meeting WHERE id = :id")
    suspend fun getById(id: Long): MeetingModel?
}

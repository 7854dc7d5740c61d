/*
 * Room access to the history table. Inserts overwrite a row with the same key, the full list is
 * observed oldest first by added timestamp, and a single call wipes the table.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elmezo.papaya.data.entity.HistoryItemModel
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {
    /**
     * Returns the row id of the written row, whether it was new or replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: HistoryItemModel): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<HistoryItemModel>): LongArray

    /**
     * The flow emits the whole ordered list again each time the history table changes.
     */
    @Query("SELECT * FROM history ORDER BY added_timestamp ASC")
    fun getAll(): Flow<List<HistoryItemModel>>

    @Query("DELETE FROM history")
    suspend fun deleteAll()
}

/*
 * Room access to trigger entries, keyed by a string id. Writes replace rows with the same key.
 * Reads can observe every entry, fetch one by id, fetch entries whose associated date lies between
 * two inclusive bounds, or fetch the row flagged as template. Deletes work by entity, by id, or on
 * the whole table.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elmezo.papaya.data.entity.TriggerModel
import kotlinx.coroutines.flow.Flow

@Dao
interface TriggerDao {
    // Queries ------------------
    @Query("SELECT * FROM trigger")
    fun getAll(): Flow<List<TriggerModel>>

    /**
     * Returns null for an unknown id; a null id matches no row, because SQL equality with NULL is
     * never true.
     */
    @Query("SELECT * FROM trigger WHERE id = :id")
    suspend fun getById(id: String?): TriggerModel?

    @Query("SELECT * FROM trigger WHERE associated_date BETWEEN :startDate AND :endDate")
    suspend fun getAllTriggersBetweenDates(startDate: Long, endDate: Long): List<TriggerModel>

    /**
     * The row saved as template (is_template = 1); null when there is none.
     */
    @Query("SELECT * FROM trigger WHERE is_template = 1")
    suspend fun getTemplateEntry(): TriggerModel?

    // Updates ------------------
    @Update
    suspend fun update(entry: TriggerModel): Int

    // Inserts ------------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: TriggerModel): Long

    /**
     * Returns one row id for each entry, in array order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entries: Array<TriggerModel>): LongArray

    // Delete ------------------
    @Delete
    suspend fun delete(entry: TriggerModel): Int

    /**
     * Deletes by id without needing the entity. A null or unknown id deletes nothing.
     */
    @Query("DELETE FROM trigger WHERE id = :id")
    suspend fun delete(id: String?): Unit

    /**
     * Clears every trigger, including any template row.
     */
    @Query("DELETE FROM trigger")
    suspend fun deleteAll(): Unit

    /**
     * Counts all trigger rows, and template rows are included in the count.
     */
    @Query("SELECT count(*) FROM trigger")
    suspend fun count(): Int
}

/*
 * Room access to treatment entries, keyed by a string id. Writes replace rows with the same key.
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
import com.elmezo.papaya.data.entity.TreatmentModel
import kotlinx.coroutines.flow.Flow

@Dao
interface TreatmentDao {
    // Queries -----------------
    @Query("SELECT * FROM treatment")
    fun getAll(): Flow<List<TreatmentModel>>

    /**
     * Returns null for an unknown id; a null id matches no row, since SQL equality with NULL is
     * never true.
     */
    @Query("SELECT * FROM treatment WHERE id = :id")
    suspend fun getById(id: String?): TreatmentModel?

    @Query("SELECT * FROM treatment WHERE associated_date BETWEEN :startDate AND :endDate")
    suspend fun getAllTreatmentsBetweenDates(startDate: Long, endDate: Long): List<TreatmentModel>

    /**
     * The row saved as template (is_template = 1); null when no template row exists.
     */
    @Query("SELECT * FROM treatment WHERE is_template = 1")
    suspend fun getTemplateEntry(): TreatmentModel?

    // Inserts ------------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: TreatmentModel): Long

    /**
     * Returns one row id for each entry, in array order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entries: Array<TreatmentModel>): LongArray

    // Updates -----------------
    @Update
    suspend fun update(entry: TreatmentModel): Int

    // Deletes ------------------
    @Delete
    suspend fun delete(entry: TreatmentModel): Int

    /**
     * Deletes by id without needing the entity. A null or unknown id deletes nothing.
     */
    @Query("DELETE FROM treatment WHERE id = :id")
    suspend fun delete(id: String?): Unit

    /**
     * Counts all rows, and any template row is included in the count.
     */
    @Query("SELECT count(*) FROM treatment")
    suspend fun count(): Int

    /**
     * Clears every treatment, the template row among them.
     */
    @Query("DELETE FROM treatment")
    suspend fun deleteAll(): Unit
}

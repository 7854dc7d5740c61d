/*
 * Room access to symptom entries, keyed by a string id. Writes replace rows with the same key.
 * Reads can observe every entry, fetch one by id, fetch entries whose associated date lies between
 * two inclusive bounds, or fetch the single row flagged as template. Deletes work by entity, by
 * id, or on the whole table.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elmezo.papaya.data.entity.SymptomModel
import kotlinx.coroutines.flow.Flow

@Dao
interface SymptomDao {
    // Queries ------------------
    @Query("SELECT * FROM symptom")
    fun getAll(): Flow<List<SymptomModel>>

    /**
     * Returns null for an unknown id; a null id matches no row, because SQL equality with NULL is
     * never true.
     */
    @Query("SELECT * FROM symptom WHERE id = :id")
    suspend fun getById(id: String?): SymptomModel?

    @Query("SELECT * FROM symptom WHERE associated_date BETWEEN :startDate AND :endDate")
    suspend fun getAllSymptomsBetweenDates(startDate: Long, endDate: Long): List<SymptomModel>

    /**
     * The row saved as template (is_template = 1); null when there is none.
     */
    @Query("SELECT * FROM symptom WHERE is_template = 1")
    suspend fun getTemplateEntry(): SymptomModel?

    // Updates ------------------
    @Update
    suspend fun update(entry: SymptomModel): Int

    // Inserts ------------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: SymptomModel): Long

    /**
     * Returns one row id for each entry, in array order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entries: Array<SymptomModel>): LongArray

    // Deletes -------------------
    @Delete
    suspend fun delete(entry: SymptomModel): Int

    /**
     * Deletes by id, so the caller needs no full entity. A null id deletes nothing.
     */
    @Query("DELETE FROM symptom WHERE id = :id")
    suspend fun delete(id: String?): Unit

    /**
     * Removes every symptom, including any template row.
     */
    @Query("DELETE FROM symptom")
    suspend fun deleteAll(): Unit

    /**
     * Counts all rows, and template rows are included in the count.
     */
    @Query("SELECT count(*) FROM symptom")
    suspend fun count(): Int
}

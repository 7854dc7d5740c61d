/*
 * Room access to the photo table, keyed by a string id. Writes replace rows with the same key.
 * Reads can observe the whole table, fetch one photo, or fetch photos whose associated date lies
 * between two bounds, both bounds included. Count and wipe helpers round it out.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elmezo.papaya.data.entity.PhotosModel
import kotlinx.coroutines.flow.Flow

@Dao
interface PhotosDao {

    /**
     * This method, insert, update and the entity delete are not suspend functions, so they run on
     * the caller's thread; Room rejects main-thread database calls unless it is configured to
     * allow them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg entries: PhotosModel): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: PhotosModel): Long

    /**
     * Matches by primary key and returns how many rows changed, which is 0 when the photo is not
     * stored.
     */
    @Update
    fun update(entity: PhotosModel): Int

    @Delete
    fun delete(entity: PhotosModel): Int

    /**
     * Deletes by id alone, so the caller does not need the full entity. Nothing happens if the id
     * is absent.
     */
    @Query("DELETE FROM photo WHERE id = :id")
    suspend fun delete(id: String): Unit

    /**
     * Emits the whole table again on every change to photo.
     */
    @Query("SELECT * FROM photo")
    fun getAll(): Flow<List<PhotosModel>>

    /**
     * Returns null for an unknown id; a null id matches no row, because SQL equality with NULL is
     * never true.
     */
    @Query("SELECT * FROM photo WHERE id = :id")
    suspend fun getById(id: String?): PhotosModel?

    @Query("SELECT * FROM photo WHERE associated_date BETWEEN :startDate AND :endDate")
    suspend fun getAllPhotosBetweenDates(startDate: Long, endDate: Long): List<PhotosModel>

    /**
     * Counts every photo row, and is 0 for an empty table.
     */
    @Query("SELECT count(*) FROM photo")
    suspend fun count(): Int

    @Query("DELETE FROM photo")
    suspend fun deleteAll()
}

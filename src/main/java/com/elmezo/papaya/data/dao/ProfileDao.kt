/*
 * Room access to the profile table. getUser emits the first row, or null when the table is empty,
 * and emits again after every change. Insert replaces a row with the same key, update and delete
 * match by primary key, and a query clears all rows.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elmezo.papaya.data.entity.ProfileModel
import kotlinx.coroutines.flow.Flow

@Dao
interface ProfileDao {
    // Queries -------------------
    @Query("SELECT * FROM profile")
    fun getUser(): Flow<ProfileModel?>

    // Inserts ------------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: ProfileModel): Long

    // Updates -----------------
    @Update
    suspend fun update(entry: ProfileModel): Int

    // Deletes ------------------
    @Delete
    suspend fun delete(entry: ProfileModel): Int

    /**
     * Removes every profile row without needing an entity, unlike delete.
     */
    @Query("DELETE FROM profile")
    suspend fun deleteAll()
}

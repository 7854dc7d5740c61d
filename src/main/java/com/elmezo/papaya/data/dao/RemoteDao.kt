/*
 * Room access to the remote table, whose rows are looked up and deleted by the pair of item id and
 * item type. Inserts replace rows with the same key. Update and delete match an entity by primary
 * key. Apart from getAll, every method suspends.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elmezo.papaya.data.entity.RemoteItemModel

@Dao
interface RemoteDao {
    // Inserts ---------------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: RemoteItemModel): Long

    /**
     * Returns one row id for each entity, in the order they were given.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAll(entities: Array<RemoteItemModel>): LongArray

    // Update ---------------------
    @Update
    suspend fun update(entity: RemoteItemModel): Int

    // Deletes--------------------
    @Delete
    suspend fun delete(entity: RemoteItemModel): Int

    /**
     * Removes only rows that match both values. Note that the parameter order, id then type, is
     * the reverse of the column order in the SQL.
     */
    @Query("DELETE FROM remote WHERE item_type = :itemType AND item_id = :itemId")
    suspend fun deleteEntryWithIdAndType(itemId: String, itemType: String): Unit

    /**
     * Clears every remote row, whatever its type.
     */
    @Query("DELETE FROM remote")
    suspend fun deleteAll(): Unit

    // Queries -------------------
    @Query("SELECT * FROM remote")
    fun getAll(): List<RemoteItemModel>

    /**
     * Returns null when no row has both this id and this type. A null argument never matches,
     * because SQL equality with NULL is false.
     */
    @Query("SELECT * FROM remote WHERE item_id = :itemId AND item_type = :itemType")
    suspend fun getByItemIdAndType(itemId: String?, itemType: String?): RemoteItemModel?
}

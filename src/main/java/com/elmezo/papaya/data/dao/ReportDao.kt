/*
 * Room access to the report table, keyed by a string id. Writes replace rows with the same key.
 * Reads can fetch one report, observe all of them as a flow that re-emits on every table change,
 * or count them.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elmezo.papaya.data.entity.ReportModel
import kotlinx.coroutines.flow.Flow

@Dao
interface ReportDao {

    /**
     * Returns one row id for each report, in array order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(reports: Array<ReportModel>): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(report: ReportModel): Long

    /**
     * Matches by primary key and returns the number of rows changed, which is 0 if the report is
     * not stored.
     */
    @Update
    suspend fun update(report: ReportModel): Int

    @Delete
    suspend fun delete(report: ReportModel): Int

    /**
     * Returns null when no report has this id, or when the id is null.
     */
    @Query("SELECT * FROM report WHERE id = :id")
    suspend fun getReportWithId(id: String?): ReportModel?

    @Query("SELECT * FROM report")
    fun getAll(): Flow<List<ReportModel>>

    /**
     * Counts all reports, and is 0 when the table is empty.
     */
    @Query("SELECT count(*) FROM report")
    suspend fun count(): Int

    @Query("DELETE FROM report")
    suspend fun deleteAll(): Unit
}

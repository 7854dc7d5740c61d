/*
 * Room access to survey responses, keyed by their own id and grouped by survey id. Responses can
 * be written, replaced, deleted one at a time by entity or by id, looked up singly or per survey,
 * observed as a whole, counted, or wiped.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.elmezo.papaya.data.entity.SurveyResponseModel
import kotlinx.coroutines.flow.Flow

@Dao
interface SurveyResponseDao {
    /**
     * Replaces any stored response with the same key and returns its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(response: SurveyResponseModel): Long

    @Update
    suspend fun update(response: SurveyResponseModel): Int

    @Delete
    suspend fun delete(response: SurveyResponseModel): Int

    /**
     * Deletes by id without needing the entity; an unknown id leaves the table unchanged.
     */
    @Query("DELETE FROM survey_response WHERE id = :id")
    suspend fun delete(id: String): Unit

    /**
     * Returns null when no response has this id, or when the id is null, since SQL equality with
     * NULL never holds.
     */
    @Query("SELECT * FROM survey_response WHERE id = :id")
    suspend fun getResponseWithId(id: String?): SurveyResponseModel?

    @Query("SELECT * FROM survey_response WHERE survey_id = :id")
    suspend fun getResponsesFromSurveyWithId(id: String?): List<SurveyResponseModel>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(responses: Array<SurveyResponseModel>): LongArray

    /**
     * Re-emits the full response list whenever the survey_response table changes.
     */
    @Query("SELECT * FROM survey_response")
    fun getAll(): Flow<List<SurveyResponseModel>>

    /**
     * Counts every stored response across all surveys.
     */
    @Query("SELECT count(*) FROM survey_response")
    suspend fun count(): Int?

    @Query("DELETE FROM survey_response")
    suspend fun deleteAll(): Unit
}

/*
 * Room queries that read article rows, either all of them or a single one by its id.
 */
package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.elmezo.papaya.data.entity.ArticleModel

@Dao
interface ArticleDao {
    @Query("SELECT * FROM article")
    suspend fun getAll(): List<ArticleModel>

    @Query("SELECT * FROM article WHERE id = :id")
    suspend fun getById(id: Long): ArticleModel
}

package com.elmezo.papaya.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.elmezo.papaya.data.entity.ArticleModel

@Dao
interface ArticleDao {
    @Query("SELECT * FROM articles")
    suspend fun getAll(): List<ArticleModel>

    /**
     * Returns null when no article has this id.
     */
    @Query("SELECT * FROM articles WHERE id = :id")
    suspend fun getById(id: Long): ArticleModel?
}

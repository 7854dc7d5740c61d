package com.elmezo.papaya.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmezo.papaya.util.toNewsFormat

const val ARTICLE_TABLE_NAME = "article"

@Entity(
    tableName = ARTICLE_TABLE_NAME
)
data class ArticleModel(
    @PrimaryKey
    val id: Long = 0,
    val image: String = "",
    val title:  String = "",
    val year: String = "",
    val summary: String = "",
    val source: String = "",
    val publicationDate: Long = 0,
    val firstAuthorName: String = "",
    val firstAuthorPhoto: String = "",
    val correspondingAuthorName: String = "",
    val correspondingAuthorPhoto: String = "",
    val totalAuthorCount: Int = 0,
    val link: String = "",
    val pubmedLi: String = "",
) {
    /**
     * A getter with no backing field, so Room stores no column for it.
     */
    val formattedStartDate: String get() = "Posted ${publicationDate.toNewsFormat()}"
}

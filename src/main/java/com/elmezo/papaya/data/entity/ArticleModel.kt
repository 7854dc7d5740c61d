/*
 * Defines the Room entity for the article table. Every column has a default value, so an
 * ArticleModel can be built with no arguments or with only some fields named.
 */
package com.elmezo.papaya.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmezo.papaya.util.toNewsFormat

const val ARTICLE_TABLE_NAME = "article"

@Entity(
    tableName = ARTICLE_TABLE_NAME
)
/**
 * The id is a plain primary key without autoGenerate, so the id passed in, or the default 0, is
 * the value that gets stored.
 */
data class ArticleModel(
    @PrimaryKey
    val id: Long = 0,
    val image: String = "",
    val title:  String = "",
    val year: String = "",
    val summary: String = "",
    val source: String = "",
    @ColumnInfo(name = "publication_date")
    val publicationDate: Long = 0,
    @ColumnInfo(name = "first_author_name")
    val firstAuthorName: String = "",
    @ColumnInfo(name = "first_author_photo")
    val firstAuthorPhoto: String = "",
    @ColumnInfo(name = "corresponding_author_name")
    val correspondingAuthorName: String = "",
    @ColumnInfo(name = "corresponding_author_photo")
    val correspondingAuthorPhoto: String = "",
    @ColumnInfo(name = "total_author_count")
    val totalAuthorCount: Int = 0,
    val link: String = "",
    @ColumnInfo(name = "pubmed_li")
    val pubmedLi: String = "",
) {
    /**
     * This has no backing field, so Room does not store it as a column. It is worked out on each
     * read as "Posted " followed by publicationDate formatted by toNewsFormat.
     */
    val formattedStartDate: String get() = "Posted ${publicationDate.toNewsFormat()}"
}

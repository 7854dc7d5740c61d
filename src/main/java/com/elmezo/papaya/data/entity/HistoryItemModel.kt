/*
 * Records the articles, meetings, trials and surveys a user has added to history. Each row is
 * keyed by a type tag plus the item's id as a string. The secondary constructors pick the tag and
 * stamp the current time. Equality and hashing use the same tag and id pair as the unique index.
 */
package com.elmezo.papaya.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.elmezo.papaya.data.model.SurveyModel

const val HISTORY_TABLE_NAME = "history"

/**
 * Because of this unique index, inserting a second row with an existing item_id and item_type pair
 * is a conflict, settled by the insert's conflict strategy.
 */
@Entity(
    tableName = HISTORY_TABLE_NAME,
    indices = [Index(value = ["item_id", "item_type"], unique = true)]
)
data class HistoryItemModel(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "item_id")
    val itemId: String,
    @ColumnInfo(name = "item_type")
    val itemType: String,
    @ColumnInfo(name = "added_timestamp")
    val addedTimestamp: Long
) {
    /**
     * The row id stays 0, so Room generates it on insert. For example, article id 42 becomes
     * itemId "42" with the article tag.
     */
    constructor(article: ArticleModel) : this(
        itemType = ITEM_TYPE_ARTICLE,
        itemId = article.id.toString(),
        addedTimestamp = System.currentTimeMillis()
    )

    constructor(meeting: MeetingModel) : this(
        itemType = ITEM_TYPE_MEETING,
        itemId = meeting.id.toString(),
        addedTimestamp = System.currentTimeMillis()
    )

    constructor(trial: TrialModel) : this(
        itemType = ITEM_TYPE_TRIAL,
        itemId = trial.id.toString(),
        addedTimestamp = System.currentTimeMillis()
    )

    /**
     * surveyId is already a String, so it is used directly without conversion.
     */
    constructor(survey: SurveyModel) : this(
        itemType = ITEM_TYPE_SURVEY,
        itemId = survey.surveyId,
        addedTimestamp = System.currentTimeMillis()
    )

    // Two entries are equal when they refer to the same item, regardless of row id or timestamp.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HistoryItemModel

        if (itemId != other.itemId) return false
        if (itemType != other.itemType) return false

        return true
    }

    /**
     * Only itemId and itemType are hashed, to match equals. The row id and addedTimestamp are left
     * out.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + itemType.hashCode()
        return result
    }

    fun isArticle(): Boolean {
        return itemType == ITEM_TYPE_ARTICLE
    }

    fun isMeeting(): Boolean {
        return itemType == ITEM_TYPE_MEETING
    }

    fun isTrial(): Boolean {
        return itemType == ITEM_TYPE_TRIAL
    }

    fun isSurvey(): Boolean {
        return itemType == ITEM_TYPE_SURVEY
    }

    /**
     * These are the tag values stored in item_type. If one changes, the is* checks will no longer
     * match rows that were already saved.
     */
    companion object {
        private const val ITEM_TYPE_ARTICLE = "item_article"
        private const val ITEM_TYPE_MEETING = "item_meeting"
        private const val ITEM_TYPE_TRIAL = "item_trial"
        private const val ITEM_TYPE_SURVEY = "item_survey"
    }
}

/*
 * Keeps rows in the remote table, each pairing an item id with one of five type strings and an
 * itemBeingUpdated flag. The companion factories supply the type string and the is-checks compare
 * against the same constants, so a row made by a factory passes exactly one check. A type string
 * stored any other way passes a check only if it matches a constant exactly. The unique index on
 * item_id and item_type lets the table hold at most one row per item and type.
 */
package com.elmezo.papaya.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

const val REMOTE_TABLE_NAME = "remote"

@Entity(
    tableName = REMOTE_TABLE_NAME,
    indices = [Index(value = ["item_id", "item_type"], unique = true)]
)
data class RemoteItemModel(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "item_id")
    val itemId: String,
    @ColumnInfo(name = "item_type")
    val itemType: String,
    @ColumnInfo(name = "item_being_updated")
    val itemBeingUpdated: Boolean
) {

    companion object {

        const val ITEM_TYPE_TRIGGER = "triggers"
        const val ITEM_TYPE_PHOTO = "photos"
        const val ITEM_TYPE_SYMPTOM = "symptoms"
        const val ITEM_TYPE_TREATMENT = "treatments"
        const val ITEM_TYPE_SURVEY = "survey"

        fun createTriggerItem(itemId: String, itemBeingUpdated: Boolean): RemoteItemModel {
            return RemoteItemModel(itemId = itemId, itemType = ITEM_TYPE_TRIGGER, itemBeingUpdated = itemBeingUpdated)
        }

        fun createSymptomItem(itemId: String, itemBeingUpdated: Boolean): RemoteItemModel {
            return RemoteItemModel(itemId = itemId, itemType = ITEM_TYPE_SYMPTOM, itemBeingUpdated = itemBeingUpdated)
        }

        fun createTreatmentItem(itemId: String, itemBeingUpdated: Boolean): RemoteItemModel {
            return RemoteItemModel(itemId = itemId, itemType = ITEM_TYPE_TREATMENT, itemBeingUpdated = itemBeingUpdated)
        }

        fun createPhotoItem(itemId: String, itemBeingUpdated: Boolean): RemoteItemModel {
            return RemoteItemModel(itemId = itemId, itemType = ITEM_TYPE_PHOTO, itemBeingUpdated = itemBeingUpdated)
        }

        /**
         * The only factory that takes the primary key from the caller; the others let it default
         * to a new UUID.
         */
        fun createSurveyItem(id: String, itemId: String, itemBeingUpdated: Boolean): RemoteItemModel {
            return RemoteItemModel(id = id, itemId = itemId, itemType = ITEM_TYPE_SURVEY, itemBeingUpdated = itemBeingUpdated)
        }
    }

    fun isTrigger(): Boolean {
        return itemType == ITEM_TYPE_TRIGGER
    }

    fun isPhoto(): Boolean {
        return itemType == ITEM_TYPE_PHOTO
    }

    fun isSymptom(): Boolean {
        return itemType == ITEM_TYPE_SYMPTOM
    }

    fun isTreatment(): Boolean {
        return itemType == ITEM_TYPE_TREATMENT
    }

    fun isSurvey(): Boolean {
        return itemType == ITEM_TYPE_SURVEY
    }
}

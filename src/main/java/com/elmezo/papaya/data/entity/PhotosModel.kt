/*
 * Defines the Room row for the photo table: one journal entry with its associated and creation
 * dates, the body parts photographed and free-text notes. The dates default to today and the id to
 * an empty string. It also builds a short summary that counts the body parts and the photos inside
 * them, then phrases both counts through Android plural resources.
 */
package com.elmezo.papaya.data.entity

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.BodyPartModel
import java.time.LocalDate

const val PHOTO_TABLE_NAME = "photo"

@Entity(
    tableName = PHOTO_TABLE_NAME
)
data class PhotosModel(
    @PrimaryKey
    val id: String = "",
    @ColumnInfo(name = "associated_date")
    val associatedDate: LocalDate = LocalDate.now(),
    @ColumnInfo(name = "creation_date")
    val creationDate: LocalDate = LocalDate.now(),
    @ColumnInfo(name = "body_parts")
    val bodyParts: List<BodyPartModel> = emptyList(),
    @ColumnInfo(name = "additional_notes")
    val additionalNotes: String = ""
) {
    /**
     * Adds up the photos of every body part: parts holding 2, 0 and 1 photos give 3 regions and 3
     * photos, and an empty list gives 0 and 0.
     */
    fun getJournalEntryGist(context: Context): String {
        val numBodyParts = bodyParts.size
        var numPhotos = 0
        bodyParts.forEach { b ->
            numPhotos += b.photos.size
        }

        // Each count is passed twice, once to pick the plural form and once as the format
        // argument.
        return "${
            context.resources.getQuantityString(
                R.plurals.journal_entry_gist_photos_regions,
                numBodyParts,
                numBodyParts
            )
        }, ${
            context.resources.getQuantityString(
                R.plurals.journal_entry_gist_photos_photos,
                numPhotos, numPhotos
            )
        }"
    }
}

/*
 * Defines the app's main Room database over nine entity tables at schema version 3, exposes one
 * DAO per table, and keeps a single process-wide instance. Callers go through getDatabase, which
 * builds the database on first use under a lock and then returns the cached object. Opening an
 * older file runs the registered migrations in sequence: a version 1 file goes through
 * MIGRATION_1_2 and then MIGRATION_2_3, while a version 2 file goes only through MIGRATION_2_3.
 * After migrating, Room checks the resulting tables against the entity definitions and throws if
 * they differ.
 */
package com.elmezo.papaya.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elmezo.papaya.data.Converters
import com.elmezo.papaya.data.dao.HistoryDao
import com.elmezo.papaya.data.dao.PhotosDao
import com.elmezo.papaya.data.dao.ProfileDao
import com.elmezo.papaya.data.dao.RemoteDao
import com.elmezo.papaya.data.dao.ReportDao
import com.elmezo.papaya.data.dao.SurveyResponseDao
import com.elmezo.papaya.data.dao.SymptomDao
import com.elmezo.papaya.data.dao.TreatmentDao
import com.elmezo.papaya.data.dao.TriggerDao
import com.elmezo.papaya.data.entity.HistoryItemModel
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.RemoteItemModel
import com.elmezo.papaya.data.entity.ReportModel
import com.elmezo.papaya.data.entity.SurveyResponseModel
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.data.entity.TriggerModel
import javax.inject.Singleton

@Database(
    entities = [PhotosModel::class, SymptomModel::class, TreatmentModel::class, TriggerModel::class,
        RemoteItemModel::class, HistoryItemModel::class, ReportModel::class, SurveyResponseModel::class,
        ProfileModel::class],
    version = 3,
    exportSchema = false
)
/**
 * Converters applies to the whole database, so every entity and DAO here can use the types it
 * maps.
 */
@TypeConverters(Converters::class)
@Singleton
abstract class PapayaDatabase: RoomDatabase() {

    abstract fun photosDao(): PhotosDao
    abstract fun symptomDao(): SymptomDao
    abstract fun treatmentDao(): TreatmentDao
    abstract fun triggerDao(): TriggerDao
    abstract fun remoteDao(): RemoteDao
    abstract fun historyDao(): HistoryDao
    abstract fun reportDao(): ReportDao
    abstract fun surveyDao(): SurveyResponseDao
    abstract fun profileDao(): ProfileDao

    companion object {

        /**
         * Volatile makes a write from one thread visible to the unlocked read in getDatabase on
         * other threads.
         */
        @Volatile
        private var instance: PapayaDatabase? = null

        /**
         * Room uses this as the on-disk file name, so changing it would open a new empty database
         * instead of the existing one.
         */
        private const val DATABASE_NAME = "papaya"

        fun getDatabase(context: Context): PapayaDatabase {

            // if the Instance is not null, return it, otherwise create a new database instance.
            return instance ?: synchronized(this) {
                // The instance is checked again inside the lock because another thread may have
                // built it while this one was waiting; without this check a second database object
                // would be created.
                instance ?: buildDatabase(context).also { instance = it }
            }

        }

        /**
         * Only the two listed migrations are registered and no destructive fallback is set, so a
         * file whose version has no migration path to 3 makes opening throw rather than wiping
         * user data.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                PapayaDatabase::class.java,
                DATABASE_NAME)
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .build()

        // Migration from schema v1 to v2: tables are rebuilt and their rows copied over.
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Each table is rebuilt in four steps: create a _new table with the target columns,
            // copy the rows, drop the old table, then rename the new one into place. The drop must
            // come before the rename because the old name is still taken until then.
            override fun migrate(db: SupportSQLiteDatabase) {

                // --- 1. PHOTOS ---
                db.execSQL("CREATE TABLE IF NOT EXISTS photo_new (`id` TEXT PRIMARY KEY NOT NULL, `associated_date` INTEGER NOT NULL, `creation_date` INTEGER NOT NULL, `body_parts` TEXT NOT NULL, `additional_notes` TEXT NOT NULL)")

                // SELECT * copies by position, so the version 1 table must have exactly these five
                // columns in this order; a different column count makes the insert fail.
                db.execSQL("INSERT INTO photo_new (id, associated_date, creation_date, body_parts, additional_notes) SELECT * FROM photo")
                db.execSQL("DROP TABLE photo")
                db.execSQL("ALTER TABLE photo_new RENAME TO photo")

                // --- 2. SYMPTOMS ---
                db.execSQL("CREATE TABLE IF NOT EXISTS symptom_new (`id` TEXT PRIMARY KEY NOT NULL, `associated_date` INTEGER NOT NULL, `creation_date` INTEGER NOT NULL, `is_flaring` INTEGER NOT NULL, `flare_level` REAL NOT NULL, `pain_level` REAL NOT NULL, `emotional_symptoms` TEXT NOT NULL, `other_emotional_symptoms` TEXT NOT NULL, `physical_symptoms` TEXT NOT NULL, `other_physical_symptoms` TEXT NOT NULL, `additional_notes` TEXT NOT NULL, `is_template` INTEGER NOT NULL)")
                db.execSQL("INSERT INTO symptom_new (id, associated_date, creation_date, is_flaring, flare_level, pain_level, emotional_symptoms, other_emotional_symptoms, physical_symptoms, other_physical_symptoms, additional_notes, is_template) SELECT * FROM symptom")
                db.execSQL("DROP TABLE symptom")
                db.execSQL("ALTER TABLE symptom_new RENAME TO symptom")

                // --- 3. TREATMENTS ---
                db.execSQL("CREATE TABLE IF NOT EXISTS treatment_new (`id` TEXT PRIMARY KEY NOT NULL, `associated_date` INTEGER NOT NULL, `creation_date` INTEGER NOT NULL, `topicals` TEXT NOT NULL, `washes` TEXT NOT NULL, `infusions` TEXT NOT NULL, `oral_medications` TEXT NOT NULL, `injections` TEXT NOT NULL, `supplements` TEXT NOT NULL, `procedures` TEXT NOT NULL, `additional_notes` TEXT NOT NULL, `is_template` INTEGER NOT NULL)")
                db.execSQL("INSERT INTO treatment_new (id, associated_date, creation_date, topicals, washes, infusions, oral_medications, injections, supplements, procedures, additional_notes, is_template) SELECT * FROM treatment")
                db.execSQL("DROP TABLE treatment")
                db.execSQL("ALTER TABLE treatment_new RENAME TO treatment")

                // --- 4. TRIGGERS ---
                db.execSQL("CREATE TABLE IF NOT EXISTS trigger_new (`id` TEXT PRIMARY KEY NOT NULL, `associated_date` INTEGER NOT NULL, `creation_date` INTEGER NOT NULL, `triggers` TEXT NOT NULL, `other_triggers` TEXT NOT NULL, `additional_notes` TEXT NOT NULL, `is_template` INTEGER NOT NULL)")
                db.execSQL("INSERT INTO trigger_new (id, associated_date, creation_date, triggers, other_triggers, additional_notes, is_template) SELECT * FROM trigger")
                db.execSQL("DROP TABLE trigger")
                db.execSQL("ALTER TABLE trigger_new RENAME TO trigger")

                // --- 5. REMOTE ---
                db.execSQL("CREATE TABLE IF NOT EXISTS remote_new (`id` TEXT PRIMARY KEY NOT NULL, `item_id` TEXT NOT NULL, `item_type` TEXT NOT NULL, `item_being_updated` INTEGER NOT NULL)")
                db.execSQL("INSERT INTO remote_new (id, item_id, item_type, item_being_updated) SELECT * FROM remote")
                db.execSQL("DROP TABLE remote")
                db.execSQL("ALTER TABLE remote_new RENAME TO remote")
                // Dropping the old table also dropped its indexes, so the unique index is
                // recreated on the renamed table. Existing rows that repeat an item_id and
                // item_type pair make this statement fail and abort the migration.
                db.execSQL("CREATE UNIQUE INDEX index_remote_item_id_item_type ON remote(item_id, item_type)")

                // --- 6. HISTORY ---
                db.execSQL("CREATE TABLE IF NOT EXISTS history_new (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_id` TEXT NOT NULL, `item_type` TEXT NOT NULL, `added_timestamp` INTEGER NOT NULL)")
                // Copying id explicitly keeps the existing history ids, and AUTOINCREMENT
                // continues numbering above the largest copied value.
                db.execSQL("INSERT INTO history_new (id, item_id, item_type, added_timestamp) SELECT * FROM history")
                db.execSQL("DROP TABLE history")
                db.execSQL("ALTER TABLE history_new RENAME TO history")
                db.execSQL("CREATE UNIQUE INDEX index_history_item_id_item_type ON history(item_id, item_type)")

                // survey_response first appears in version 2, so it is only created, with score
                // nullable, and receives no rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS survey_response (`id` TEXT PRIMARY KEY NOT NULL, `survey_id` TEXT NOT NULL, `score` INTEGER, `answers` TEXT NOT NULL, `creation_date` INTEGER NOT NULL)")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Version 3 only adds the report table and leaves the other tables as version 2
                // made them; flare_severity and pain_severity are its only nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS report (`id` TEXT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `creation_date` INTEGER NOT NULL, `severity` REAL NOT NULL, `summary` TEXT NOT NULL, `trigger_frequencies` TEXT NOT NULL, `trigger_correlations` TEXT NOT NULL, `emotional_symptoms_chart` TEXT NOT NULL, `physical_symptoms_chart` TEXT NOT NULL, `flare_severity` TEXT, `pain_severity` TEXT, `treatments_list` TEXT NOT NULL, `photos` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }
    }
}

/*
 * Provides a Room database of five content tables whose starting data comes from a SQLite file
 * bundled in the app's assets. getDatabase builds one instance per process on first use.
 */
package com.elmezo.papaya.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.elmezo.papaya.data.dao.ArticleDao
import com.elmezo.papaya.data.dao.CommunityDao
import com.elmezo.papaya.data.dao.MeetingDao
import com.elmezo.papaya.data.dao.ProviderDao
import com.elmezo.papaya.data.dao.TrialDao
import com.elmezo.papaya.data.entity.ArticleModel
import com.elmezo.papaya.data.entity.CommunityModel
import com.elmezo.papaya.data.entity.MeetingModel
import com.elmezo.papaya.data.entity.ProviderModel
import com.elmezo.papaya.data.entity.TrialModel
import javax.inject.Singleton

/**
 * This constant is file-private, so it does not clash with PapayaDatabase's name, and the two
 * databases live in separate files.
 */
private const val DATABASE_NAME = "content"

@Database(
    entities = [ArticleModel::class, CommunityModel::class, MeetingModel::class, ProviderModel::class,
        TrialModel::class],
    version = 1,
    exportSchema = false
)
@Singleton
abstract class StaticContentDatabase: RoomDatabase() {

    abstract fun articleDao(): ArticleDao
    abstract fun communityDao(): CommunityDao
    abstract fun meetingDao(): MeetingDao
    abstract fun providerDao(): ProviderDao
    abstract fun trialDao(): TrialDao

    companion object {

        @Volatile
        private var instance: StaticContentDatabase? = null

        fun getDatabase(context: Context): StaticContentDatabase {

            // if the Instance is not null, return it, otherwise create a new database instance.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                StaticContentDatabase::class.java,
                DATABASE_NAME)
                .createFromAsset("database/content.sqlite")
                .fallbackToDestructiveMigration()
                .build()
    }

}

/*
 * Opens the static content database once per app through StaticContentDatabase.getDatabase on the
 * application context and hands out its five DAOs. Because the database binding is
 * singleton-scoped, every injected DAO comes from that one database.
 */
package com.elmezo.papaya.di

import android.content.Context
import com.elmezo.papaya.data.dao.ArticleDao
import com.elmezo.papaya.data.dao.CommunityDao
import com.elmezo.papaya.data.dao.MeetingDao
import com.elmezo.papaya.data.dao.ProviderDao
import com.elmezo.papaya.data.dao.TrialDao
import com.elmezo.papaya.data.database.StaticContentDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ContentDatabaseModule {

    /**
     * Singleton scope means getDatabase runs at most once through this component.
     */
    @Provides
    @Singleton
    fun provideStaticContentDatabase(@ApplicationContext context: Context): StaticContentDatabase =
        StaticContentDatabase.getDatabase(context)

    /**
     * The DAO providers are unscoped: each injection calls the accessor again on the shared
     * database, and whether it returns the same object depends on the database class.
     */
    @Provides
    fun provideArticleDao(database: StaticContentDatabase): ArticleDao = database.articleDao()

    @Provides
    fun provideCommunityDao(database: StaticContentDatabase): CommunityDao = database.communityDao()

    @Provides
    fun provideMeetingDao(database: StaticContentDatabase): MeetingDao = database.meetingDao()

    @Provides
    fun provideProviderDao(database: StaticContentDatabase): ProviderDao = database.providerDao()

    @Provides
    fun provideTrialDao(database: StaticContentDatabase): TrialDao = database.trialDao()
}

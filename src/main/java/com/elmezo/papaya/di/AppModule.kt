/*
 * Supplies local storage app-wide: one LocalDataSource built on the application context, and one
 * LocalRepository that takes that context and that data source.
 */
package com.elmezo.papaya.di

import android.content.Context
import com.elmezo.papaya.data_source.LocalDataSource
import com.elmezo.papaya.repository.LocalRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun providesLocalDataSource(@ApplicationContext context: Context): LocalDataSource =
        LocalDataSource(context)

    /**
     * Being singleton-scoped, the repository is built once and receives the single LocalDataSource
     * that every other injectee shares.
     */
    @Provides
    @Singleton
    fun providesLocalStorageRepository(
        @ApplicationContext context: Context,
        localDataSource: LocalDataSource
    ): LocalRepository = LocalRepository(context, localDataSource)
}

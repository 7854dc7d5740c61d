/*
 * Builds the HTTP stack as a chain of app-wide singletons: a default OkHttpClient and a Gson
 * converter factory go into one Retrofit, and that Retrofit creates the ApiService implementation
 * that callers inject.
 */
package com.elmezo.papaya.di

import com.elmezo.papaya.BuildConfig
import com.elmezo.papaya.data.network.ApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Built with default settings; no interceptors or timeouts are set here.
     */
    @Provides
    @Singleton
    fun provideHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    @Provides
    @Singleton
    fun provideConverterFactory(): GsonConverterFactory = GsonConverterFactory.create()

    /**
     * The API's base URL is a build setting (BuildConfig.API_BASE_URL); the service's paths are
     * relative to it.
     */
    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient, converterFactory: GsonConverterFactory): Retrofit =
        Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .client(client)
            .addConverterFactory(converterFactory)
            .build()

    /**
     * retrofit.create accepts only interfaces, so ApiService has to remain one.
     */
    @Provides
    @Singleton
    fun provideService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}

/*
 * Declares the Retrofit endpoints for creating and updating the profile, journal entries and
 * survey entries; each call is a suspend function returning the raw Response, so callers must
 * check the status and body themselves.
 */
package com.elmezo.papaya.data.network

import com.elmezo.papaya.data.model.network.CreateEntriesRequestModel
import com.elmezo.papaya.data.model.network.CreateEntryListResponseModel
import com.elmezo.papaya.data.model.network.CreateProfileRequestModel
import com.elmezo.papaya.data.model.network.CreateProfileResponseModel
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST

interface ApiService {

    @POST("profile")
    suspend fun createProfile(@Body profile: CreateProfileRequestModel): Response<CreateProfileResponseModel>

    @PATCH("profile")
    suspend fun updateProfile(@Body profile: CreateProfileRequestModel): Response<Unit>

    @POST("journal/entries")
    suspend fun createRemoteEntries(@Body entries: CreateEntriesRequestModel): Response<CreateEntryListResponseModel>

    /**
     * Takes a raw OkHttp RequestBody rather than a model, so the caller builds and serializes the
     * payload itself.
     */
    @PATCH("journal/entries")
    suspend fun updateRemoteEntry(@Body body: RequestBody): Response<Unit>

    @POST("surveys/entries")
    suspend fun createSurveyEntry(@Body entries: CreateEntriesRequestModel): Response<CreateEntryListResponseModel>
}

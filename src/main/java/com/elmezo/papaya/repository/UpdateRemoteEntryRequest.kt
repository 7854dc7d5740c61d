/*
 * Forwards a request body built by the caller to the API's update-entry call and returns its raw
 * Response.
 */
package com.elmezo.papaya.repository

import okhttp3.RequestBody

import retrofit2.Response

internal class UpdateRemoteEntryRequest(
    private val repository: ApiRepository,
    private val body: RequestBody
) {

    suspend operator fun invoke(): Response<Unit> {

        return repository.apiService.updateRemoteEntry(body)
    }

}

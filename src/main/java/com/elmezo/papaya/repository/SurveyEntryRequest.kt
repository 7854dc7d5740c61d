/*
 * Sends one survey answer to the server as a single-item entries request. Invoke wraps the survey,
 * its response and profileId into a server item, pairs it with the profile's remote id, and
 * returns the API's raw Response.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.SurveyResponseModel
import com.elmezo.papaya.data.model.SurveyModel
import com.elmezo.papaya.data.model.network.CreateEntriesRequestModel
import com.elmezo.papaya.data.model.network.CreateEntryListResponseModel
import com.elmezo.papaya.data.model.network.ServerSurveyItemModel

import retrofit2.Response

internal class SurveyEntryRequest(
    private val repository: ApiRepository,
    private val profile: ProfileModel,
    private val existingSurvey: SurveyModel,
    private val surveyResponse: SurveyResponseModel,
    private val profileId: String
) {

    suspend operator fun invoke() : Response<CreateEntryListResponseModel> {

        val surveyItemModel = ServerSurveyItemModel(existingSurvey, surveyResponse, profileId)

        // The account's remoteProfileId is separate from profileId and is null when there is no
        // account info.
        val createSurveyEntryRequestModel = CreateEntriesRequestModel(profile.userAccountInfo?.remoteProfileId, listOf(surveyItemModel))

        return repository.apiService.createSurveyEntry(createSurveyEntryRequestModel)
    }

}

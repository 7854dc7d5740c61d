/*
 * Builds and sends one batch request that creates remote entries for a profile. Each queued item
 * is matched to a local record through the DAO for its type and wrapped in a server item model.
 * The list and the profile's remote id go to the API's create call, and invoke returns its raw
 * Response.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.RemoteItemModel
import com.elmezo.papaya.data.model.network.CreateEntriesRequestModel
import com.elmezo.papaya.data.model.network.CreateEntryListResponseModel
import com.elmezo.papaya.data.model.network.ServerPhotoItemModel
import com.elmezo.papaya.data.model.network.ServerSymptomItemModel
import com.elmezo.papaya.data.model.network.ServerTreatmentItemModel
import com.elmezo.papaya.data.model.network.ServerTriggerItemModel

import retrofit2.Response

internal class ServerEntriesRequest(
    private val repository: ApiRepository,
    private val profile: ProfileModel,
    private val itemsToCreate: List<RemoteItemModel>
) {

    suspend operator fun invoke(): Response<CreateEntryListResponseModel> {

        // The entries keep the order of itemsToCreate. An empty list still sends a request with no
        // entries.
        val pendingEntries = itemsToCreate.map {

            // Types are checked in the order photo, trigger, treatment, symptom, so an item that
            // passes more than one check takes the first matching branch.
            val remoteItem = when {

                it.isPhoto() -> {

                    val photosModel = repository.photosDao.getById(it.itemId)

                    if (photosModel != null) ServerPhotoItemModel(repository.context, photosModel, it.itemId) else null
                }

                it.isTrigger() -> {

                    val triggerModel = repository.triggerDao.getById(it.itemId)

                    if (triggerModel != null) ServerTriggerItemModel(triggerModel, it.itemId) else null
                }

                it.isTreatment() -> {

                    val treatmentModel = repository.treatmentDao.getById(it.itemId)

                    if (treatmentModel != null) ServerTreatmentItemModel(treatmentModel, it.itemId) else null

                }

                it.isSymptom() -> {

                    val symptomModel = repository.symptomDao.getById(it.itemId)

                    if (symptomModel != null) ServerSymptomItemModel(symptomModel, it.itemId) else null
                }

                else -> null

            }

            // An unknown type and a missing local record (getById returned null) both end here.
            // One bad item makes invoke throw before any request is sent.
            remoteItem ?: throw Exception("Unrecognized remote entry type")
        }

        // remoteProfileId is null when the profile has no account info, and it is passed on as is.
        val createSurveyEntryRequestModel = CreateEntriesRequestModel(profile.userAccountInfo?.remoteProfileId, pendingEntries)

        return repository.apiService.createRemoteEntries(createSurveyEntryRequestModel)

    }

}

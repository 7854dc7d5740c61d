/*
 * Keeps a remote research service in step with locally stored profile and journal data. The public
 * entry points read the stored profile once on a background scope and hand it to collector
 * classes. The internal functions then create or update the remote profile and drain the pending
 * queue held by remoteDao. That drain sends survey responses first, then batched entry creations,
 * then one request per entry update. Each network call goes through safeApiCall, which turns a
 * Retrofit Response or a thrown error into a NetworkResult. A queue row is deleted only after its
 * request succeeds, and a 5xx reply restarts the whole drain after a random pause.
 */
package com.elmezo.papaya.repository

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.elmezo.papaya.data.dao.PhotosDao
import com.elmezo.papaya.data.dao.ProfileDao
import com.elmezo.papaya.data.dao.RemoteDao
import com.elmezo.papaya.data.dao.SurveyResponseDao
import com.elmezo.papaya.data.dao.SymptomDao
import com.elmezo.papaya.data.dao.TreatmentDao
import com.elmezo.papaya.data.dao.TriggerDao
import com.elmezo.papaya.data.database.LocalSurveys
import com.elmezo.papaya.data.entity.ProfileModel
import com.elmezo.papaya.data.entity.RemoteItemModel
import com.elmezo.papaya.data.entity.SurveyResponseModel
import com.elmezo.papaya.data.model.SurveyModel
import com.elmezo.papaya.data.model.network.CreateProfileRequestModel
import com.elmezo.papaya.data.model.network.NetworkResult
import com.elmezo.papaya.data.model.network.ServerPhotoItemModel
import com.elmezo.papaya.data.model.network.ServerSymptomItemModel
import com.elmezo.papaya.data.model.network.ServerTreatmentItemModel
import com.elmezo.papaya.data.model.network.ServerTriggerItemModel
import com.elmezo.papaya.data.network.ApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * As a singleton it owns one coroutine scope that every caller shares. Nothing here cancels that
 * scope, so work launched from it keeps running after the call that started it has returned.
 */
@Singleton
class ApiRepository @Inject constructor(
    @param:ApplicationContext internal val context: Context,
    internal val apiService: ApiService,
    private val localSurveys: LocalSurveys,
    private val profileDao: ProfileDao,
    internal val photosDao: PhotosDao,
    private val remoteDao: RemoteDao,
    private val responseDao: SurveyResponseDao,
    internal val symptomDao: SymptomDao,
    internal val treatmentDao: TreatmentDao,
    internal val triggerDao: TriggerDao,
) {

    /**
     * Scope for firing repository operations from synchronous call sites.
     * The IO dispatcher avoids blocking the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    companion object {
        private const val TAG = "ApiRepository"
    }

    /**
     * Sends network requests to the remote service.
     */
    fun performRemoteRequests() {
        // launch returns at once, so callers cannot wait for the remote work or see its result.
        coroutineScope.launch {
            // take(1) completes the flow after the first emission, so profile writes made by the
            // calls below do not start this block again.
            // All three calls receive this same snapshot. A remote ID saved by
            // createRemoteProfile is seen only on a later call, so the update and the pending
            // send are skipped for a profile created in this pass.
            profileDao.getUser().take(1).collect(PerformRemoteRequestsCollector(this@ApiRepository))
        }
    }

    /**
     * Sends a request to create a journal entry to the server after saving it to the database.
     */
    fun sendRequestToServerAfterSavingToDatabase() {
        coroutineScope.launch {
            // Nothing is sent until the profile has a remote ID and the user has opted into
            // research (checked in sendPendingEntriesToServer).
            profileDao.getUser().take(1).collect(SendRequestToServerCollector(this@ApiRepository))
        }
    }

    /**
     * Builds a request object from the repository and invokes it with its invoke operator. The
     * result is the Retrofit Response that safeApiCall unwraps.
     */
    private suspend fun ApiService.sendSurveyResponse(
        profile: ProfileModel,
        surveyResponse: SurveyResponseModel,
        profileUserId: String,
        survey: SurveyModel
    ) = SurveyEntryRequest(this@ApiRepository, profile, survey, surveyResponse, profileUserId)()

    private suspend fun ApiService.createEntries(profile: ProfileModel, items: List<RemoteItemModel>) =
        ServerEntriesRequest(this@ApiRepository, profile, items)()

    private suspend fun ApiService.sendRemoteEntry(body: RequestBody) =
        UpdateRemoteEntryRequest(this@ApiRepository, body)()

    /**
     * A reply counts as success only when it is 2xx and also has a non-null body. For example, a
     * 204 with no body becomes an Error with code 204. Any thrown Throwable, such as a network IO
     * failure, becomes an Error with no code, and the callers below never retry such an error.
     */
    private suspend fun <T> safeApiCall(apiCall: suspend () -> Response<T>): NetworkResult<T> {
        return try {
            val response = apiCall.invoke()
            val body = response.body()

            if (response.isSuccessful && body != null) {
                NetworkResult.Success(data = body)
            } else {
                NetworkResult.Error(
                    "Error: ${response.code()} ${response.message()}",
                    code = response.code()
                )
            }
        } catch (t: Throwable) {
            NetworkResult.Error("Error: ${t.message ?: t.toString()}")
        }
    }


    /**
     * Sends photos and journal entries to the server.
     */
    internal suspend fun sendPendingEntriesToServer(profile: ProfileModel) {
        val remoteProfileId = profile.userAccountInfo?.remoteProfileId
        // A null participateInResearch counts as not opted in, so both a missing remote ID and a
        // missing setting stop the drain before any request is sent.
        if (remoteProfileId.isNullOrBlank() || profile.userSettingsInfo?.participateInResearch != true) {
            Log.d(TAG, "Not sending pending entries to server")
            return
        }
        val userId = remoteProfileId

        // The queue is read once per run, so rows added during the run wait for the next call. A
        // retry calls this method again and re-reads the queue, so rows already deleted after a
        // success are not sent twice.
        val pendingItems = remoteDao.getAll()

        // --- 0) Create initial survey responses ---

        val pendingSurveys = pendingItems.filter { remoteItem ->
            remoteItem.isSurvey()
        }
        pendingSurveys.forEach { remoteItem ->
            val surveyResponse = responseDao.getResponseWithId(remoteItem.id)
            // If no stored response matches the queued id, the queue row is left in place and
            // skipped.
            if (surveyResponse != null) {
                //An entry to create a survey response record
                //Get the survey that this response should be linked to
                val surveyId = surveyResponse.surveyId
                // first throws NoSuchElementException when no local survey has this surveyId, and
                // that ends the whole run.
                val surveyInfo =
                    localSurveys.existingSurveys.first { it.surveyId == surveyId }
                when (val result = safeApiCall {
                    apiService.sendSurveyResponse(
                        profile = profile,
                        surveyResponse = surveyResponse,
                        profileUserId = userId,
                        survey = surveyInfo
                    )
                }) {
                    is NetworkResult.Success -> {
                        // The row is removed by itemId and itemType, while the response was looked
                        // up by the row's id.
                        remoteDao.deleteEntryWithIdAndType(
                            itemId = remoteItem.itemId,
                            itemType = remoteItem.itemType
                        )
                    }

                    is NetworkResult.Error -> {
                        // Only 5xx codes are retried. For example, a 503 waits between 10000 ms
                        // (inclusive) and 60000 ms (exclusive), then reruns the whole drain. The
                        // return stops this pass, so the rest of this run is left to the rerun.
                        // There is no cap: retries continue for as long as the server keeps
                        // answering 5xx. Other errors are logged and the row stays queued for a
                        // later call.
                        if (result.code != null && result.code in 500..599) {
                            //On a server error, retry after a random delay
                            val base = 10_000L
                            val max = 60_000L
                            val delayMs = Random.nextLong(base, max)
                            delay(delayMs)
                            sendPendingEntriesToServer(profile = profile)
                            return
                        }
                        Log.d(
                            TAG,
                            "The create survey request was unsuccessful: ${result.message}"
                        )
                    }

                    else -> {}
                }
            }
        }

        val remoteRequests = pendingItems.filter { remoteItem ->
            !remoteItem.isSurvey()
        }

        //Process the entries to be created
        val entryCreationRequests = remoteRequests
            .filter { remoteRequest ->
                remoteRequest.itemBeingUpdated != true
            }
            .chunked(5)

        //Process the entries to be updated
        val entryUpdateRequests = remoteRequests.filter {
            it.itemBeingUpdated
        }

        // flatten counts entries, not batches. For example, 12 queued creations form batches of 5,
        // 5 and 2, and the log shows 12.
        Log.d(TAG, "Number of journal entries to create: ${entryCreationRequests.flatten().size}")
        entryCreationRequests.forEach { entriesInBatch ->
            when (val result = safeApiCall {
                apiService.createEntries(profile, entriesInBatch)
            }) {
                is NetworkResult.Success -> {
                    //The entries were created successfully
                    val createdEntriesList = result.data
                    if (createdEntriesList != null) {
                        // Only entries the server lists back in entryData are removed, matched by
                        // clientEntryId and entryType. An entry from the batch that the server
                        // does not list stays queued.
                        createdEntriesList.entryData.forEach { createdEntry ->
                            //Remove each created entry from the pending queue
                            remoteDao.deleteEntryWithIdAndType(
                                itemId = createdEntry.clientEntryId,
                                itemType = createdEntry.entryType
                            )
                        }
                    } else {
                        Log.d(
                            TAG,
                            "The create entry request was successful but the data was null"
                        )
                    }
                }

                is NetworkResult.Error -> {
                    // A server error on any batch restarts the whole drain, so survey rows still
                    // queued are attempted again before the remaining batches.
                    if (result.code != null && result.code in 500..599) {
                        //On a server error, retry after a random delay
                        val base = 10_000L
                        val max = 60_000L
                        val delayMs = Random.nextLong(base, max)
                        delay(delayMs)
                        sendPendingEntriesToServer(profile = profile)
                        return
                    }
                    Log.d(
                        TAG,
                        "The create entry request was unsuccessful: ${result.message}"
                    )
                }

                else -> {}
            }
        }

        //Process the entries to be updated
        Log.d(
            TAG,
            "Number of journal entries to update: ${entryUpdateRequests.size}"
        )
        // Updates are sent one entry per request, and only after every creation batch has been
        // handled.
        entryUpdateRequests.forEach { entry ->
            val requestBody = when {
                // The model is chosen by the row's type and built from the locally stored item. A
                // row whose local item no longer exists, or whose type matches no branch, yields
                // null.
                entry.isPhoto() -> {
                    val photoItem =
                        photosDao.getById(id = entry.itemId)
                    photoItem?.let {
                        // The profile ID is non-blank here because the opening check returned
                        // early otherwise.
                        ServerPhotoItemModel(
                            context = context,
                            photos = it,
                            clientEntryId = entry.itemId,
                            profileId = profile.userAccountInfo?.remoteProfileId
                        )
                    }
                }

                entry.isTrigger() -> {
                    val triggerItem =
                        triggerDao.getById(id = entry.itemId)
                    triggerItem?.let {
                        ServerTriggerItemModel(
                            trigger = it,
                            clientEntryId = entry.itemId,
                            profileId = profile.userAccountInfo?.remoteProfileId
                        )
                    }
                }

                entry.isTreatment() -> {
                    val treatmentItem =
                        treatmentDao.getById(id = entry.itemId)
                    treatmentItem?.let {
                        ServerTreatmentItemModel(
                            treatment = it,
                            clientEntryId = entry.itemId,
                            profileId = profile.userAccountInfo?.remoteProfileId
                        )
                    }
                }

                entry.isSymptom() -> {
                    val symptomItem =
                        symptomDao.getById(id = entry.itemId)
                    symptomItem?.let {
                        ServerSymptomItemModel(
                            symptom = it,
                            clientEntryId = entry.itemId,
                            profileId = profile.userAccountInfo?.remoteProfileId
                        )
                    }
                }

                else -> {
                    null
                }
            }
            if (requestBody != null) {
                // Gson serialises the chosen model's fields, and the JSON becomes the request body
                // sent with an application/json media type.
                val gson = Gson()
                val photoItemJson = gson.toJson(requestBody)
                val requestObject = photoItemJson
                    .toRequestBody(
                        "application/json".toMediaTypeOrNull()
                    )

                // On success the row is deleted by the same itemId and itemType that were used to
                // find the local item.
                when (val result = safeApiCall { apiService.sendRemoteEntry(requestObject) }) {
                    is NetworkResult.Success -> {
                        //The entry was sent, so remove it from the pending queue
                        remoteDao.deleteEntryWithIdAndType(
                            itemId = entry.itemId,
                            itemType = entry.itemType
                        )
                    }

                    is NetworkResult.Error -> {
                        if (result.code != null && result.code in 500..599) {
                            val base = 10_000L
                            val max = 60_000L
                            val delayMs = Random.nextLong(base, max)
                            delay(delayMs)
                            sendPendingEntriesToServer(profile = profile)
                            return
                        }
                        Log.d(
                            TAG,
                            "The update entry request was unsuccessful: ${result.message}"
                        )
                    }

                    else -> {}

                }
            } else {
                // This exception leaves the method, so the updates after this one are not sent in
                // this run. The row that caused it stays queued and is met again on the next call.
                throw Exception("Unrecognized remote entry type")
            }
        }
    }


    /**
     * If a user has pressed the participate in research button, and they have not yet created
     * a remote profile in the backend database. This function creates that remote profile.
     */
    internal suspend fun createRemoteProfile(profile: ProfileModel) {
        // 1) Remote profile already exists → nothing to do
        val remoteProfileId = profile.userAccountInfo?.remoteProfileId
        // An existing remote ID means the profile was already created, so checking it first keeps
        // repeat calls from making a second remote profile.
        if (!remoteProfileId.isNullOrBlank()) {
            Log.d(TAG, "Not creating remote profile")
            return
        }

        // 2) User not participating in research → nothing to do
        if (profile.userSettingsInfo?.participateInResearch != true) {
            Log.d(TAG, "Not creating remote profile")
            return
        }

        // 3) Create profile on server
        when (val result = safeApiCall {
            apiService.createProfile(
                CreateProfileRequestModel(
                    context = context,
                    profile = profile
                )
            )
        }) {

            is NetworkResult.Success -> {
                // safeApiCall builds Success only with a body, but data is still read as nullable.
                // A null ends the call without saving anything.
                val response =
                    result.data ?: run {
                        Log.d(TAG, "Error: ${result.message}")
                        return
                    }
                val newRemoteProfileId = response.profileId
                Log.d(TAG, "Success: ${response.message} | $newRemoteProfileId")

                // 4) Save remote ID to local DB
                if (newRemoteProfileId.isNullOrBlank()) return
                // copy is applied through ?. so if userAccountInfo is null the new remote ID is
                // not stored. The profile is also marked up to date, which makes
                // updateRemoteProfile skip it until that flag is cleared.
                val profileAfterUpdate = profile.copy(
                    userAccountInfo = profile.userAccountInfo?.copy(
                        remoteProfileId = newRemoteProfileId, upToDateWithRemoteService = true
                    )
                )
                // The saved remote ID is what later lets sendPendingEntriesToServer and
                // updateRemoteProfile go past their guards.
                profileDao.update(profileAfterUpdate)
                return
            }

            else -> {
                // Any failure, 5xx included, is only logged and not retried here. The profile
                // stays without a remote ID, so a later call tries the creation again.
                Log.d(TAG, "Error: ${result.message}")
                return
            }
        }
    }

    /**
     * Sends the local profile again only when it already has a remote ID, the user is opted into
     * research, and upToDateWithRemoteService is not true. It uses the same request model as
     * creation but a separate endpoint.
     */
    internal suspend fun updateRemoteProfile(
        profile: ProfileModel
    ) {
        // 1) Remote profile does not yet exist → nothing to do
        val remoteProfileId = profile.userAccountInfo?.remoteProfileId
        if (remoteProfileId.isNullOrBlank()) {
            Log.d(TAG, "Not updating remote profile")
            return
        }

        // 2) User not participating in research → nothing to do
        if (profile.userSettingsInfo?.participateInResearch != true) {
            Log.d(TAG, "Not updating remote profile")
            return
        }

        // 3) Remote profile is already up to date → nothing to do
        if (profile.userAccountInfo?.upToDateWithRemoteService == true) {
            Log.d(TAG, "Not updating remote profile")
            return
        }

        // 4) Update profile on server
        when (val result = safeApiCall {
            apiService.updateProfile(
                CreateProfileRequestModel(
                    context = context, profile = profile
                )
            )
        }) {
            is NetworkResult.Success -> {
                // Marking the profile up to date makes later calls skip the update. On failure the
                // flag keeps its old value, so the next call tries again.
                val profileAfterUpdate = profile.copy(
                    userAccountInfo = profile.userAccountInfo?.copy(upToDateWithRemoteService = true)
                )
                profileDao.update(profileAfterUpdate)
                return
            }

            else -> {
                Log.d(TAG, "Error: ${result.message}")
                return
            }
        }
    }


}

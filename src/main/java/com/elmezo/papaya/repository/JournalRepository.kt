/*
 * Connects the journal's four entry tables (photos, symptoms, treatments, triggers) to the UI
 * through flows, and holds the screen state the journal screens share. Write methods are
 * fire-and-forget: each launches on an IO scope, updates the entry's DAO, keeps a matching row in
 * the remote item table in step, and then may emit on a shared flow. The init block starts
 * long-lived collectors. One merges the four DAO `getAll` flows through `JournalEntriesCombiner`
 * into `JournalEntriesEmitter`. Four more feed each saved-entry flow into its ID emitter. The
 * selected date, body part list and unsaved photo and treatment entries are plain state flows that
 * callers set directly.
 */
package com.elmezo.papaya.repository

import android.content.Context
import com.elmezo.papaya.data.dao.PhotosDao
import com.elmezo.papaya.data.dao.RemoteDao
import com.elmezo.papaya.data.dao.SymptomDao
import com.elmezo.papaya.data.dao.TreatmentDao
import com.elmezo.papaya.data.dao.TriggerDao
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.entity.RemoteItemModel
import com.elmezo.papaya.data.entity.SymptomModel
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.data.entity.TriggerModel
import com.elmezo.papaya.data.model.BodyPartModel
import com.elmezo.papaya.data.model.JournalDayModel
import com.elmezo.papaya.data.model.JournalEntryOptionsMenuInfoModel
import com.elmezo.papaya.data_source.LocalDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A singleton, so every injector shares these flows and collectors. The internal members are
 * reachable by the helper classes that receive `this@JournalRepository`.
 */
@Singleton
class JournalRepository @Inject constructor(@ApplicationContext internal val context: Context, private val localDataSource: LocalDataSource, internal val photosDao: PhotosDao, internal val remoteDao: RemoteDao, internal val symptomDao: SymptomDao, internal val treatmentDao: TreatmentDao, internal val triggerDao: TriggerDao) {

    /**
     * Lives as long as the singleton. Work launched here keeps running after the caller is gone,
     * and callers cannot await or cancel it.
     */
    private val databaseScope = CoroutineScope(Dispatchers.IO)

    /**
     * These flows have no replay and no buffer. While the init collectors are subscribed, `emit`
     * suspends until they take the value. With no subscriber, an emitted value is dropped.
     */
    internal val savedPhotoEntry = MutableSharedFlow<PhotosModel>()
    internal val savedSymptomEntry = MutableSharedFlow<SymptomModel>()
    internal val savedTreatmentEntry = MutableSharedFlow<TreatmentModel>()
    internal val savedTriggerEntry = MutableSharedFlow<TriggerModel>()
    /**
     * Internal so that helper classes holding the repository can emit on it. Outside code sees it
     * only through `readSavedEntryId`.
     */
    internal val savedEntryId = MutableSharedFlow<String>()
    val readSavedEntryId: SharedFlow<String> = savedEntryId

    /**
     * Carries the `Int` returned by the DAO `delete(model)` calls. Only the model-taking delete
     * overloads emit here.
     */
    internal val deletedEntryId = MutableSharedFlow<Int>()
    val readDeletedEntryId: SharedFlow<Int> = deletedEntryId

    /**
     * Starts at the moment the singleton is built. `onSelectedDateChanged` replaces it.
     */
    private val selectedDateFlow = MutableStateFlow(LocalDateTime.now())
    val readSelectedDateFlow: StateFlow<LocalDateTime> = selectedDateFlow

    /**
     * Each DAO stream is used in the init `combine` and is also exposed for direct collection.
     */
    val photosFlow = photosDao.getAll()
    val symptomsFlow = symptomDao.getAll()
    val treatmentsFlow = treatmentDao.getAll()
    val triggersFlow = triggerDao.getAll()

    /**
     * Holds a photo entry that is still unsaved. `addJournalPhotos` resets it to null one second
     * after saving.
     */
    private val temporaryNewPhotoEntry = MutableStateFlow<PhotosModel?>(null)
    val readTemporaryNewPhotoEntry: StateFlow<PhotosModel?> = temporaryNewPhotoEntry

    private val temporaryNewTreatmentEntry = MutableStateFlow<TreatmentModel?>(null)
    val readTemporaryNewTreatmentEntry: StateFlow<TreatmentModel?> = temporaryNewTreatmentEntry

    private val selectedBodyPartFlow = MutableStateFlow<BodyPartModel?>(null)
    val readSelectedBodyPartFlow: StateFlow<BodyPartModel?> = selectedBodyPartFlow

    /**
     * Replaced, pruned or extended by the body part methods below. `addJournalPhotos` empties it
     * after a save.
     */
    private val bodyPartPhotosFlow = MutableStateFlow<List<BodyPartModel>>(emptyList())
    val readBodyPartPhotosFlow: StateFlow<List<BodyPartModel>> = bodyPartPhotosFlow

    /**
     * Stays empty until all four DAO flows have emitted at least once.
     */
    internal val journalEntriesFlow = MutableStateFlow<List<JournalDayModel>>(emptyList())
    val readJournalEntriesFlow: StateFlow<List<JournalDayModel>> = journalEntriesFlow

    /**
     * Has no replay, so subscribers only see info emitted after they subscribe.
     */
    private val journalEntriesOptionsInfo = MutableSharedFlow<JournalEntryOptionsMenuInfoModel>()
    val readJournalEntriesOptionsInfo = journalEntriesOptionsInfo.asSharedFlow()

    private val readDisplayJournalReminderFlow = MutableSharedFlow<Unit>()
    val displayJournalReminderFlow = readDisplayJournalReminderFlow.asSharedFlow()

    val journalReminderTimestampFlow: Flow<Long> = localDataSource.getJournalReminderTimestampFlow()

    init {
        // Rebuild the journal days whenever any of the entry tables changes
        databaseScope.launch {
            // `combine` first emits once each of the four flows has a value. After that, any
            // single table change recombines with the latest value of all four. `collect` never
            // returns, which is why each collector below gets its own `launch`; collecting them in
            // sequence in one coroutine would block the later ones.
            combine(photosFlow, symptomsFlow, treatmentsFlow, triggersFlow) { photos, symptoms, treatments, triggers ->
                JournalEntriesCombiner(this@JournalRepository).combine(photos, symptoms, treatments, triggers)
            }.collect(JournalEntriesEmitter(this@JournalRepository))
        }
        databaseScope.launch {
            savedPhotoEntry.collect(PhotosIdEmitter(this@JournalRepository))
        }
        databaseScope.launch {
            savedSymptomEntry.collect(SymptomIdEmitter(this@JournalRepository))
        }
        databaseScope.launch {
            savedTreatmentEntry.collect(TreatmentIdEmitter(this@JournalRepository))
        }
        databaseScope.launch {
            savedTriggerEntry.collect(TriggerIdEmitter(this@JournalRepository))
        }
    }

    /**
     * Overwrites the whole list rather than appending.
     */
    fun addBodyPartsToList(bodyPartsList: List<BodyPartModel>) {
        bodyPartPhotosFlow.value = bodyPartsList
    }

    fun removeBodyPartFromList(bodyPart: BodyPartModel) {
        // List minus an element removes only its first equal occurrence. A missing element leaves
        // the list unchanged.
        bodyPartPhotosFlow.update { currentList -> currentList - bodyPart }
    }
    /**
     * With a current part, that part is removed and the new one is appended at the end. Otherwise
     * the new part is just appended. Example: with `[A, B]`, current `A` and new `C`, the result
     * is `[B, C]`. If the current part is not in the list, the result is `[A, B, C]`.
     */
    fun updateBodyPartList(currentBodyPart: BodyPartModel?, newBodyPart: BodyPartModel) {
        bodyPartPhotosFlow.update { currentList ->
            currentBodyPart?.let{ currentList - it + newBodyPart} ?:
            currentList + newBodyPart}

    }

    /**
     * Runs four separate count queries one after another and returns their sum across all entry
     * tables.
     */
    suspend fun getAllEntriesCount(): Int {
        val symptoms = symptomDao.count()
        val triggers = triggerDao.count()
        val treatments = treatmentDao.count()
        val photos = photosDao.count()

        return symptoms + triggers + treatments + photos
    }

    /**
     * Pairs the chosen day with the current clock time. Picking an earlier day at 14:05 yields
     * that day at 14:05.
     */
    suspend fun onSelectedDateChanged(localDate: LocalDate) {
        val time = LocalTime.now()
        val fullDate = LocalDateTime.of(localDate, time)
        selectedDateFlow.emit(fullDate)
    }

    suspend fun getJournalPhotos(id: String): PhotosModel? = photosDao.getById(id)

    /**
     * `emit` runs before the remote check, so it suspends until the photo collector has taken the
     * entry. The remote row is inserted only if none exists, with `true` as the flag;
     * `addJournalPhotos` passes `false`.
     */
    fun updateJournalPhotos(photos: PhotosModel) {
        databaseScope.launch {
            photosDao.update(photos)
            savedPhotoEntry.emit(photos)

            // Create a new item in remoteDao if none exists yet
            val remoteItem = remoteDao.getByItemIdAndType(photos.id, RemoteItemModel.ITEM_TYPE_PHOTO)
            if (remoteItem == null) {
                remoteDao.insert(RemoteItemModel.createPhotoItem(photos.id, true))
            }
        }
    }

    /**
     * Unlike the update path, the remote row is inserted without checking for an existing one. The
     * body part list and temporary photo entry are cleared only after a one-second delay following
     * the emit.
     */
    fun addJournalPhotos(photos: PhotosModel) {
        databaseScope.launch {
            photosDao.insert(photos)
            // Create a new item in remoteDao
            remoteDao.insert(RemoteItemModel.createPhotoItem(photos.id, false))
            savedPhotoEntry.emit(photos)
            delay(1000L)

            clearBodyPartPhotosFlow()
            updateTemporaryNewPhotoEntry(null)
        }
    }

    /**
     * All deletion steps live in `DeleteJournalPhotosAction`, run on the IO scope.
     */
    fun deleteJournalPhotos(photos: PhotosModel) {
        databaseScope.launch {
            DeleteJournalPhotosAction(photos, this@JournalRepository).run()
        }
    }

    fun updateTemporaryNewPhotoEntry(photos: PhotosModel?) { temporaryNewPhotoEntry.value = photos }

    fun updateSelectedBodyPart(bodyPart: BodyPartModel?) {
        selectedBodyPartFlow.value = bodyPart
    }

    fun clearBodyPartPhotosFlow() {
        bodyPartPhotosFlow.update { emptyList() }
    }

    fun addNewSymptom(symptom: SymptomModel) {
        databaseScope.launch {
            AddNewSymptomAction(symptom, this@JournalRepository).run()
        }
    }

    suspend fun getSymptom(id: String): SymptomModel? = symptomDao.getById(id)
    suspend fun getSymptomTemplateEntry(): SymptomModel? = symptomDao.getTemplateEntry()
    /**
     * Does not delete the row. It saves a copy with `isTemplate` set to 0. When no template
     * exists, nothing happens.
     */
    fun deleteCurrentSymptomTemplateEntry() {
        databaseScope.launch {
            getSymptomTemplateEntry()?.let { symptomDao.update(it.copy(isTemplate = 0)) }
        }
    }
    /**
     * Same pattern as the photo update, except the emit comes after the remote row check.
     */
    fun updateSymptom(symptom: SymptomModel) {
        databaseScope.launch {
            symptomDao.update(symptom)
            // Create a new item in remoteDao if none exists yet
            val remoteItem = remoteDao.getByItemIdAndType(symptom.id, RemoteItemModel.ITEM_TYPE_SYMPTOM)
            if (remoteItem == null) {
                remoteDao.insert(RemoteItemModel.createSymptomItem(symptom.id, true))
            }
            savedSymptomEntry.emit(symptom)
        }
    }
    /**
     * Removes the remote row by the literal type "symptoms" and publishes the DAO result on
     * `deletedEntryId`. The `String` overload below publishes nothing.
     */
    fun deleteSymptom(symptom: SymptomModel) {
        databaseScope.launch {
            val id = symptomDao.delete(symptom)
            remoteDao.deleteEntryWithIdAndType(symptom.id, "symptoms")
            deletedEntryId.emit(id)
        }
    }
    fun deleteSymptom(id: String) {
        databaseScope.launch {
            symptomDao.delete(id)
            remoteDao.deleteEntryWithIdAndType(id, "symptoms")
        }
    }

    /**
     * All steps for a new treatment live in `AddNewTreatmentAction`.
     */
    fun addNewTreatment(treatment: TreatmentModel) {
        databaseScope.launch {
            AddNewTreatmentAction(treatment, this@JournalRepository).run()
        }
    }

    suspend fun getTreatment(id: String): TreatmentModel? = treatmentDao.getById(id)
    suspend fun getTreatmentTemplateEntry(): TreatmentModel? = treatmentDao.getTemplateEntry()
    fun updateTemporaryNewTreatmentEntry(entry: TreatmentModel?) { temporaryNewTreatmentEntry.value = entry }
    /**
     * Clears the template flag on the current template row instead of deleting it.
     */
    fun deleteCurrentTreatmentTemplateEntry() {
        databaseScope.launch {
            getTreatmentTemplateEntry()?.let {
                treatmentDao.update(it.copy(isTemplate = 0))
            }
        }
    }
    /**
     * Updates the row, adds a remote row with `true` only if none exists, then emits for the
     * treatment collector.
     */
    fun updateTreatment(treatment: TreatmentModel) {
        databaseScope.launch {
            treatmentDao.update(treatment)
            // Create a new item in remoteDao if none exists yet
            val remoteItem = remoteDao.getByItemIdAndType(treatment.id, RemoteItemModel.ITEM_TYPE_TREATMENT)
            if (remoteItem == null) {
                remoteDao.insert(RemoteItemModel.createTreatmentItem(treatment.id, true))
            }
            savedTreatmentEntry.emit(treatment)
        }
    }
    fun deleteTreatment(id: String) {
        databaseScope.launch {
            treatmentDao.delete(id)
            remoteDao.deleteEntryWithIdAndType(id, "treatments")
        }
    }
    /**
     * Only this overload reports the DAO result on `deletedEntryId`.
     */
    fun deleteTreatment(treatment: TreatmentModel) {
        databaseScope.launch {
            val id = treatmentDao.delete(treatment)
            remoteDao.deleteEntryWithIdAndType(treatment.id, "treatments")
            deletedEntryId.emit(id)
        }
    }

    /**
     * All steps for a new trigger live in `AddNewTriggerAction`.
     */
    fun addNewTrigger(trigger: TriggerModel) {
        databaseScope.launch {
            AddNewTriggerAction(trigger, this@JournalRepository).run()
        }
    }

    suspend fun getTrigger(id: String): TriggerModel? = triggerDao.getById(id)
    suspend fun getTriggerTemplateEntry(): TriggerModel? = triggerDao.getTemplateEntry()

    fun deleteCurrentTriggerTemplateEntry() {
        databaseScope.launch {
            getTriggerTemplateEntry()?.let { triggerDao.update(it.copy(isTemplate = 0)) }
        }
    }
    fun updateTrigger(trigger: TriggerModel) {
        databaseScope.launch {
            triggerDao.update(trigger)
            // Create a new item in remoteDao if none exists yet
            val remoteItem = remoteDao.getByItemIdAndType(trigger.id, RemoteItemModel.ITEM_TYPE_TRIGGER)
            if (remoteItem == null) {
                remoteDao.insert(RemoteItemModel.createTriggerItem(trigger.id, true))
            }
            savedTriggerEntry.emit(trigger)
        }
    }
    /**
     * Remote rows are matched by the literal type "triggers".
     */
    fun deleteTrigger(trigger: TriggerModel) {
        databaseScope.launch {
            val triggerId = triggerDao.delete(trigger)
            remoteDao.deleteEntryWithIdAndType(trigger.id, "triggers")
            deletedEntryId.emit(triggerId)
        }
    }
    /**
     * Deletes the remote row before the entry row, the reverse of the `String` overloads for
     * symptoms and treatments. Nothing is emitted.
     */
    fun deleteTrigger(id: String) {
        databaseScope.launch {
            remoteDao.deleteEntryWithIdAndType(id, "triggers")
            triggerDao.delete(id)
        }
    }

    /**
     * Removes by ID alone, remote row first. Unlike the other deletes, nothing is emitted.
     */
    fun deletePhotos(id: String) {
        databaseScope.launch {
            remoteDao.deleteEntryWithIdAndType(id, "photos")
            photosDao.delete(id)
        }
    }

    /**
     * Launched because the method is not suspending. Only collectors already subscribed receive
     * the info.
     */
    fun onJournalEntryOptionsInfoUpdated(info: JournalEntryOptionsMenuInfoModel) {
        databaseScope.launch {
            journalEntriesOptionsInfo.emit(info)
        }
    }

    /**
     * `false` does nothing. `true` emits `Unit` to current subscribers.
     */
    fun displayJournalReminderFlow(shouldDisplay: Boolean) {
        if (shouldDisplay) {
            databaseScope.launch {
                readDisplayJournalReminderFlow.emit(Unit)
            }
        }
    }

    /**
     * Calls the data source directly on the caller's thread, not on `databaseScope`.
     */
    fun updateJournalReminderTimestamp() {
        localDataSource.updateJournalReminderTimestamp()
    }
}

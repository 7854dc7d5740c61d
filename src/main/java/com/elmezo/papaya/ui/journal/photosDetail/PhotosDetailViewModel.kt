/*
 * Holds the photo journal entry being created or edited and keeps it in step with the repository's
 * body-part photo list. Every edit is also written to the repository's temporary entry, so unsaved
 * work survives reopening the screen. One of the two screenOpened methods must run first: it sets
 * the baseline that checkIfThereWereAnyChanges compares against. Saving or deleting writes to the
 * repository and then clears that temporary state.
 */
package com.elmezo.papaya.ui.journal.photosDetail

import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.model.BodyPartModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.ApiRepository
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.ui.journal.detailPageBase.DetailPageBaseViewModel
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PhotosDetailViewModel @Inject constructor(private val analyticsRepository: AnalyticsRepository,
                                                apiRepository: ApiRepository,
                                                internal val journalRepository: JournalRepository
) : DetailPageBaseViewModel(apiRepository, journalRepository) {

    /**
     * Starts dated to the repository's selected date at construction time; later changes to that
     * date do not move it.
     */
    private val _currentPhotoDetails = MutableStateFlow(PhotosModel(associatedDate = journalRepository.readSelectedDateFlow.value.toLocalDate()))
    val readCurrentPhotoDetails: StateFlow<PhotosModel> = _currentPhotoDetails

    // unsaved changes detection
    private val _showUnsavedChangesDialog = MutableStateFlow(false)
    val readShowUnsavedChangesDialog: StateFlow<Boolean> = _showUnsavedChangesDialog
    /**
     * Baseline for change detection, meaningful only after screenOpenedToCreate or
     * screenOpenedToViewOrEdit has replaced it.
     */
    private var initialPhotoDetails = PhotosModel()

    init {
        viewModelScope.launch {
            // Each emitted list replaces bodyParts and is mirrored into the temporary entry, in
            // view or edit mode as well as create mode.
            journalRepository.readBodyPartPhotosFlow.collect{ bodyPartList ->
                val updatedDetails = _currentPhotoDetails.value.copy(bodyParts = bodyPartList)
                _currentPhotoDetails.value = updatedDetails

                // save updated details to repository
                journalRepository.updateTemporaryNewPhotoEntry(updatedDetails)
            }
        }
    }

    override fun screenOpenedToCreate() {
        viewModelScope.launch {
            val photoDetails = journalRepository.readTemporaryNewPhotoEntry.value
                ?: PhotosModel(associatedDate = journalRepository.readSelectedDateFlow.value.toLocalDate())

            // The baseline equals what is shown, so a restored temporary draft is not reported as
            // an unsaved change.
            initialPhotoDetails = photoDetails.copy(bodyParts = journalRepository.readBodyPartPhotosFlow.value)
            _currentPhotoDetails.value = initialPhotoDetails
        }
    }

    override fun screenOpenedToViewOrEdit(id: String) {
        viewModelScope.launch {
            val tempEntry = journalRepository.readTemporaryNewPhotoEntry.value
            val existingEntry = journalRepository.getJournalPhotos(id) ?: PhotosModel(id = id)
            // Unlike create mode, the baseline is the stored entry, so a restored draft that
            // differs from it counts as a change.
            initialPhotoDetails = existingEntry

            // check temp entry to maintain unsaved changes
            val entryToDisplay = if (tempEntry != null && tempEntry.id.isNotBlank() && tempEntry.id == id) {
                tempEntry.copy(bodyParts = journalRepository.readBodyPartPhotosFlow.value)
            } else {
                // otherwise show the stored entry and hand its body parts to the repository
                journalRepository.addBodyPartsToList(existingEntry.bodyParts)
                existingEntry
            }
            _currentPhotoDetails.value = entryToDisplay
        }
    }

    override fun saveClicked() {
        val currentDetails = _currentPhotoDetails.value
        // A blank id marks an entry that has never been saved.
        if (currentDetails.id.isBlank()) {
            // CREATE new entry: new id, same date, third field set to today
            val newEntry = currentDetails.copy(
                UUID.randomUUID().toString(),
                currentDetails.associatedDate,
                LocalDate.now()
            )
            // Analytics is logged only for creation, never for updates.
            journalRepository.addJournalPhotos(newEntry)
            analyticsRepository.logAnalyticsEvent(AnalyticsEventModel.JournalEntryCreatedEvent(newEntry))
        } else {
            // UPDATE existing entry
            journalRepository.updateJournalPhotos(currentDetails)
        }
        // Runs after either branch so the next screen open finds no leftover draft or body parts.
        resetTemporaryInformation()
    }

    override fun deleteClicked() {
        journalRepository.deleteJournalPhotos(_currentPhotoDetails.value)
        resetTemporaryInformation()
    }

    fun resetTemporaryInformation() {
        journalRepository.clearBodyPartPhotosFlow()
        journalRepository.updateTemporaryNewPhotoEntry(null)
    }

    fun updateAdditionalNotes(notes: String) {
        val updatedDetails = _currentPhotoDetails.value.copy(additionalNotes = notes)
        _currentPhotoDetails.value = updatedDetails
        journalRepository.updateTemporaryNewPhotoEntry(updatedDetails)
    }

    fun updateSelectedBodyPart(bodyPart: BodyPartModel) {
        journalRepository.updateSelectedBodyPart(bodyPart)
    }

    // unsaved changes functions
    fun checkIfThereWereAnyChanges() {
        // Data-class equality compares every field, so notes typed and then restored to their old
        // text count as no change.
        val hasChanges = _currentPhotoDetails.value != initialPhotoDetails
        _showUnsavedChangesDialog.value = hasChanges
        // With nothing changed the dialog stays hidden and the draft is dropped right away.
        if (!hasChanges) {
            discardClicked()
            resetTemporaryInformation()
        }
    }

    /**
     * Only hides the dialog; the draft and the current details are left as they are.
     */
    fun onChangesDialogDismissed() { _showUnsavedChangesDialog.value = false }
}

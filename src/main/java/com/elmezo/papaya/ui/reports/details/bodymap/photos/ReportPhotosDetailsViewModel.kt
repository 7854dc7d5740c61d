/*
 * Restores the circle chosen on the body map from the "photos" argument and tracks which of its
 * photos is shown. The index starts at 0, and the two move methods keep it within 0..lastIndex of
 * the circle's photos.
 */
package com.elmezo.papaya.ui.reports.details.bodymap.photos

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.elmezo.papaya.data.model.report.ReportPhotosCircleModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ReportPhotosDetailsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val clickedCircleFlow = MutableStateFlow(getClickedCircleFromArgs())
    val readClickedCircleFlow: StateFlow<ReportPhotosCircleModel> = clickedCircleFlow.asStateFlow()

    private val selectedPhotoIndexFlow = MutableStateFlow(0)
    val readSelectedPhotoIndexFlow: StateFlow<Int> = selectedPhotoIndexFlow.asStateFlow()

    private fun getClickedCircleFromArgs(): ReportPhotosCircleModel {
        val photosJson = savedStateHandle.get<String>("photos") ?: ""
        // Plain Gson is used with no LocalDate adapter, since the photo dates in the circle model
        // are epoch-day numbers.
        return Gson().fromJson(photosJson, ReportPhotosCircleModel::class.java)
    }

    fun moveToPreviousPhoto() {
        if (selectedPhotoIndexFlow.value > 0) {
            selectedPhotoIndexFlow.update { it - 1 }
        }
    }

    fun moveToNextPhoto() {
        // Example with three photos: at index 2 the check 2 < 2 fails, so the index stays put.
        // With an empty list, lastIndex is -1 and the index never moves.
        if (selectedPhotoIndexFlow.value < clickedCircleFlow.value.bodyPartPhotos.lastIndex) {
            selectedPhotoIndexFlow.update { it + 1 }
        }
    }
}

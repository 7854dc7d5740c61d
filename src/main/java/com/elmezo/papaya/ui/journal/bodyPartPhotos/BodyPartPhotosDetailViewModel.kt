/*
 * Holds the one body part being edited in a bottom drawer and keeps the body map's tappable
 * circles in step with the stored body parts. Two collectors started in init copy the repository's
 * selected part into the drawer state and the current part, and turn each stored part into circle
 * coordinates. A map tap either picks a stored part whose circle overlaps the tap or moves the
 * current model to the tap position. Photo edits change only the in-memory copy until save writes
 * it through the repository; save, delete and dismiss then reset it to an empty model.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.data.model.BodyPartModel
import com.elmezo.papaya.data.model.ClickableCircleCoordinatesModel
import com.elmezo.papaya.repository.JournalRepository
import com.elmezo.papaya.util.isOverlappingWith
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BodyPartPhotosDetailViewModel @Inject constructor(
  private val journalRepository: JournalRepository
) : ViewModel() {

  /**
   * Click and save handlers read this synchronously through value, so it must always hold the
   * latest stored list.
   */
  private val bodyPartsFlow = journalRepository.readBodyPartPhotosFlow
  private val selectedBodyPartFlow = journalRepository.readSelectedBodyPartFlow

  private val bodyMapCirclesListFlow =
      MutableStateFlow<List<ClickableCircleCoordinatesModel>>(listOf())
  val readBodyMapCirclesListFlow: StateFlow<List<ClickableCircleCoordinatesModel>> =
      bodyMapCirclesListFlow

  private val currentBodyPartFlow = MutableStateFlow(BodyPartModel())
  val readCurrentBodyPartFlow: StateFlow<BodyPartModel> = currentBodyPartFlow

  private val bottomDrawerStateFlow = MutableStateFlow(false)
  val readBottomDrawerStateFlow: StateFlow<Boolean> = bottomDrawerStateFlow

  init {
    // Each collect runs in its own coroutine, since collect suspends and one loop would never
    // reach the second.
    viewModelScope.launch {
      selectedBodyPartFlow.collect {
        // A null selection closes the drawer but does not clear the current body
        // part.
        bottomDrawerStateFlow.value = it != null
        it?.let {
          currentBodyPartFlow.value = it
        }
      }
    }
    viewModelScope.launch {
      bodyPartsFlow.collect {
        // Every new list replaces all circles; a circle keeps only side and position, not id or
        // ordinal.
        bodyMapCirclesListFlow.emit(
            it.map { bodyPart ->
              ClickableCircleCoordinatesModel(
                  isFrontSide = bodyPart.isFrontSide(),
                  x = bodyPart.positionX,
                  y = bodyPart.positionY
              )
            }
        )
      }
    }
  }

  // Unsaved body parts (id <= 0) are matched by position instead of id
  private fun getCurrentBodyPart(): BodyPartModel? {
    val currentBodyPart = currentBodyPartFlow.value
    return if (currentBodyPart.id <= 0L)
      bodyPartsFlow.value.find {
        it.positionX == currentBodyPart.positionX &&
            it.positionY == currentBodyPart.positionY
      }
    else bodyPartsFlow.value.first {
      it.id == currentBodyPart.id
    }
  }

  private fun clearCurrentBodyPartSymptom() {
    currentBodyPartFlow.update { BodyPartModel() }
  }

  fun resetSelectedBodyPart() {
    journalRepository.updateSelectedBodyPart(null)
  }

  fun bodyMapClicked(
    isFrontMask: Boolean,
    x: Float,
    y: Float,
    clickableCircleRadius: Float,
    bodyPartOrdinal: Int
  ) {
    val clickedCoordinate = ClickableCircleCoordinatesModel(isFrontSide = isFrontMask, x = x, y = y)

    // Taps with an ordinal of zero or below change nothing.
    if (bodyPartOrdinal > 0) {
      val clickedBodyPart = bodyPartsFlow.value.find {
        ClickableCircleCoordinatesModel(
            isFrontSide = it.isFrontSide(),
            x = it.positionX,
            y = it.positionY
        ).isOverlappingWith(clickedCoordinate, clickableCircleRadius)
      }

      // If no circle overlaps, the current model keeps its other fields, such as id, but moves to
      // the tap with no photos; a back-side tap gives orientation 1, a front-side tap 0.
      if (clickedBodyPart != null)
        currentBodyPartFlow.update { clickedBodyPart }
      else currentBodyPartFlow.update {
        it.copy(
            positionX = clickedCoordinate.x,
            positionY = clickedCoordinate.y,
            bodyPartOrdinal = bodyPartOrdinal,
            orientation = if (!clickedCoordinate.isFrontSide) 1 else 0,
            photos = listOf()
        )
      }
    }
  }

  fun onBottomDrawerDismissed() {
    // Only local state is reset; the repository's selected part is left as it is.
    bottomDrawerStateFlow.value = false
    clearCurrentBodyPartSymptom()
  }

  fun saveClickedOnBottomDrawer() {
    // For a new part with no stored match, getCurrentBodyPart returns null and that null is passed
    // as the part to replace.
    if (currentBodyPartFlow.value.bodyPartOrdinal > 0) {
      journalRepository.updateBodyPartList(
          currentBodyPart = getCurrentBodyPart(),
          newBodyPart = currentBodyPartFlow.value.copy(
              photos = currentBodyPartFlow.value.photos.map {
                // Saved names lose a leading temp_ marker, so temp_a.jpg becomes a.jpg; names
                // without it are unchanged.
                it.removePrefix(prefix = "temp_")
              }
          )
      )
    }
    clearCurrentBodyPartSymptom()
  }

  fun deleteClickedOnBottomDrawer() {
    if (currentBodyPartFlow.value.bodyPartOrdinal > 0) {
      getCurrentBodyPart()?.let { journalRepository.removeBodyPartFromList(it) }
    }
    clearCurrentBodyPartSymptom()
  }

  fun removePhotoClicked(uri: Uri) {
    // Photos are compared by name with the URI's last path segment, and every equal entry is
    // removed.
    val uriIdentifier = uri.lastPathSegment ?: ""
    currentBodyPartFlow.update {
      it.copy(
          photos = it.photos.filter { photo ->
            photo != uriIdentifier
          }
      )
    }
  }

  fun addPhoto(photoName: String) {
    // Appends without checking for duplicates, so adding the same name twice lists it twice.
    currentBodyPartFlow.update {
      it.copy(
          photos = it.photos + listOf(photoName)
      )
    }
  }
}

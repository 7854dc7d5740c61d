/*
 * Turns the JSON list of dated photo entries passed as the "bodyMap" argument into one circle per
 * body part, and finds which circle a tap on the body map hits. The circles are built once, while
 * the view model is constructed, and exposed as a state flow for the screen to draw.
 * onBodyMapClicked checks the tap against that list and emits the first circle it hits on a shared
 * flow. A tap that hits no circle emits nothing.
 */
package com.elmezo.papaya.ui.reports.details.bodymap

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.model.ClickableCircleCoordinatesModel
import com.elmezo.papaya.data.model.report.ReportBodyPartPhotosModel
import com.elmezo.papaya.data.model.report.ReportPhotosCircleModel
import com.elmezo.papaya.util.LocalDateGsonAdapter
import com.elmezo.papaya.util.isOverlappingWith
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReportPhotosBodyMapViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The initializer calls getReportPhotosCirclesFromArgs during construction, so the argument is
     * parsed only once.
     */
    private val reportPhotosCirclesFlow = MutableStateFlow(getReportPhotosCirclesFromArgs())
    val readReportPhotosCirclesFlow: StateFlow<List<ReportPhotosCircleModel>> = reportPhotosCirclesFlow.asStateFlow()

    /**
     * There is no replay or buffer, so a circle emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val clickedCircleFlow = MutableSharedFlow<ReportPhotosCircleModel>()
    val readClickedCircleFlow: SharedFlow<ReportPhotosCircleModel> = clickedCircleFlow.asSharedFlow()

    private fun getReportPhotosCirclesFromArgs(): List<ReportPhotosCircleModel> {
        val bodyMapJson = savedStateHandle.get<String>("bodyMap") ?: ""
        // The LocalDate adapter is registered because each entry's associatedDate is read as a
        // LocalDate below.
        val gson = GsonBuilder()
            .registerTypeAdapter(LocalDate::class.java, LocalDateGsonAdapter())
            .create()
        // The TypeToken keeps the generic List<PhotosModel> type, which erasure would otherwise
        // lose, so Gson builds PhotosModel elements.
        val type = object : TypeToken<List<PhotosModel>>() {}.type
        val photosModels: List<PhotosModel> = gson.fromJson(bodyMapJson, type)

        // Group the photos of all dates into one circle per body part
        val reportPhotosCircles = mutableListOf<ReportPhotosCircleModel>()
        photosModels.forEach { model ->
            model.bodyParts.forEach { bodyPartModel ->
                val index = reportPhotosCircles.indexOfFirst { it.id == bodyPartModel.bodyPartOrdinal }
                if (index != -1) {
                    val circleModel = reportPhotosCircles[index]
                    // The circle is replaced through copy at the same index, so its photo list is
                    // rebuilt as a mutable copy.
                    val bodyPartPhotos = circleModel.bodyPartPhotos.toMutableList()
                    bodyPartModel.photos.forEach { photo ->
                        bodyPartPhotos.add(
                            ReportBodyPartPhotosModel(
                                model.associatedDate.toEpochDay(),
                                photo
                            )
                        )
                    }
                    reportPhotosCircles[index] = circleModel.copy(bodyPartPhotos = bodyPartPhotos)
                } else {
                    // Side, position and label come from the first entry seen for this ordinal,
                    // and later entries only add photos. For example, date A with parts 3 and 5
                    // and date B with part 3 gives two circles, and circle 3 holds the photos from
                    // both A and B.
                    val bodyPartPhotos = bodyPartModel.photos.map { photo ->
                        ReportBodyPartPhotosModel(
                            model.associatedDate.toEpochDay(),
                            photo
                        )
                    }
                    reportPhotosCircles.add(
                        ReportPhotosCircleModel(
                            bodyPartModel.bodyPartOrdinal,
                            bodyPartModel.getBodyPartStringRes(),
                            bodyPartModel.isFrontSide(),
                            bodyPartModel.positionX,
                            bodyPartModel.positionY,
                            bodyPartPhotos
                        )
                    )
                }
            }
        }
        // Photos of each circle are ordered by date
        return reportPhotosCircles.map {
            // Dates are epoch-day numbers, so sorting them numerically is chronological. sortedBy
            // is stable, so photos from the same date keep the order they were added in.
            it.copy(
                bodyPartPhotos = it.bodyPartPhotos.sortedBy { p -> p.date }
            )
        }
    }

    fun onBodyMapClicked(
        isFrontMask: Boolean,
        x: Float,
        y: Float,
        clickableCircleRadius: Float
    ) {
        // The tap is wrapped in the same coordinates model as each circle so that
        // isOverlappingWith can compare the two with the given radius.
        val clickedCoordinates = ClickableCircleCoordinatesModel(isFrontMask, x, y)
        // If circles overlap, the one earlier in the list wins, which is the body part first met
        // in the JSON.
        val clickedCircle = reportPhotosCirclesFlow.value.firstOrNull { circle ->
            ClickableCircleCoordinatesModel(
                circle.isFrontSide,
                circle.x,
                circle.y
            ).isOverlappingWith(
                clickedCoordinates,
                clickableCircleRadius
            )
        }
        clickedCircle?.let {
            // emit is a suspending call, so it is launched in viewModelScope, which is cancelled
            // when the view model is cleared.
            viewModelScope.launch {
                clickedCircleFlow.emit(it)
            }
        }
    }
}

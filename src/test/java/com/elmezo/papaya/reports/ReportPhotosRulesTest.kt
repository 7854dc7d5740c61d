package com.elmezo.papaya.reports

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.PhotosModel
import com.elmezo.papaya.data.model.BodyPartModel
import com.elmezo.papaya.data.model.report.ReportPhotosCircleModel
import com.elmezo.papaya.ui.reports.details.bodymap.ReportPhotosBodyMapViewModel
import com.elmezo.papaya.ui.reports.details.bodymap.photos.ReportPhotosDetailsViewModel
import com.elmezo.papaya.util.LocalDateGsonAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.LocalDate
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The manifest names .ElmezoHealthApp, which joins the build only once every ViewModel compiles.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportPhotosRulesTest {

    private val chest = BodyPartModel(positionX = 100f, positionY = 200f, bodyPartOrdinal = 5, orientation = 0)
    private val back = BodyPartModel(positionX = 100f, positionY = 200f, bodyPartOrdinal = 30, orientation = 1)

    /** The report's photos as the details screen puts them into the body map route. */
    private fun bodyMapViewModel(vararg photos: PhotosModel): ReportPhotosBodyMapViewModel {
        val json = GsonBuilder().registerTypeAdapter(LocalDate::class.java, LocalDateGsonAdapter()).create()
            .toJson(photos.toList())
        return ReportPhotosBodyMapViewModel(SavedStateHandle(mapOf("bodyMap" to json)))
    }

    @Test
    fun oneCirclePerBodyPartWithItsPhotosByDateAndOnlyATapInsideItOnItsSideOpensIt() {
        val viewModel = bodyMapViewModel(
            PhotosModel(id = "2", associatedDate = LocalDate.of(2024, 3, 5), bodyParts = listOf(chest.copy(photos = listOf("late.jpg")), back.copy(photos = listOf("back.jpg")))),
            PhotosModel(id = "1", associatedDate = LocalDate.of(2024, 3, 1), bodyParts = listOf(chest.copy(photos = listOf("early.jpg", "early2.jpg"))))
        )

        val circles = viewModel.readReportPhotosCirclesFlow.value
        assertEquals(listOf(5, 30), circles.map { it.id })
        val chestCircle = circles[0]
        assertEquals(R.string.body_parts_option_front_right_chest, chestCircle.bodyPartName)
        assertEquals(listOf("early.jpg", "early2.jpg", "late.jpg"), chestCircle.bodyPartPhotos.map { it.photo })
        assertEquals(false, circles[1].isFrontSide)

        val opened = mutableListOf<ReportPhotosCircleModel>()
        viewModel.viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.readClickedCircleFlow.collect { opened.add(it) }
        }
        viewModel.onBodyMapClicked(isFrontMask = true, x = 150f, y = 200f, clickableCircleRadius = 70f)
        viewModel.onBodyMapClicked(isFrontMask = true, x = 170f, y = 200f, clickableCircleRadius = 70f)
        viewModel.onBodyMapClicked(isFrontMask = false, x = 100f, y = 260f, clickableCircleRadius = 70f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(5, 30), opened.map { it.id })
    }

    @Test
    fun photoViewerStepsWithinTheCirclesPhotos() {
        val circle = bodyMapViewModel(
            PhotosModel(associatedDate = LocalDate.of(2024, 3, 1), bodyParts = listOf(chest.copy(photos = listOf("a.jpg", "b.jpg"))))
        ).readReportPhotosCirclesFlow.value.single()
        // The body map screen hands the circle on as plain Gson JSON.
        val viewModel = ReportPhotosDetailsViewModel(SavedStateHandle(mapOf("photos" to Gson().toJson(circle))))

        viewModel.moveToPreviousPhoto()
        assertEquals(0, viewModel.readSelectedPhotoIndexFlow.value)
        viewModel.moveToNextPhoto()
        viewModel.moveToNextPhoto()
        assertEquals(1, viewModel.readSelectedPhotoIndexFlow.value)
        assertEquals("b.jpg", viewModel.readClickedCircleFlow.value.bodyPartPhotos[1].photo)
    }
}

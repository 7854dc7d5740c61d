/*
 * Hands taps straight to BodyMapTapHandler with a real BodyMap built from the front and back mask
 * resources, then reads the chosen part off BodyPartPhotosDetailViewModel, which shares
 * DataLayer's journal repository. Taps are given as fractions of a 400 by 800 canvas, so the
 * positionX the view model keeps is the fraction times 400. The second test saves a photo for a
 * tapped part, taps near it to reopen it, and deletes it.
 */
package com.elmezo.papaya.journal

import androidx.compose.material.BottomDrawerState
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import com.elmezo.papaya.R
import com.elmezo.papaya.data.DataLayer
import com.elmezo.papaya.ui.journal.bodyPartPhotos.BodyMapTapHandler
import com.elmezo.papaya.ui.journal.bodyPartPhotos.BodyPartPhotosDetailViewModel
import com.elmezo.papaya.util.BodyMap
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A tap on the body map image, as the body-map screen hands it to BodyMapTapHandler. */
@OptIn(ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class BodyMapTapTest {
    private val data = DataLayer()
    private val viewModel = BodyPartPhotosDetailViewModel(data.journal)
    private val canvas = Size(400f, 800f)

    @After
    fun tearDown() = data.close()

    /**
     * Copies a raw mask resource into a file under filesDir and returns its path, because
     * initWithDisplayWidth is given paths, not resource ids.
     */
    private fun mask(res: Int) = File(data.context.filesDir, "mask$res.pgm").apply {
        data.context.resources.openRawResource(res).use { input -> outputStream().use { input.copyTo(it) } }
    }.path

    private fun tap(x: Float, y: Float, frontShown: Boolean) {
        val map = BodyMap()
        if (!map.isInitialized()) map.initWithDisplayWidth(1f, 1f, mask(R.raw.front_mask), mask(R.raw.back_mask))
        // The drawer opens in a scope that is already over: only the view model's answer counts here.
        BodyMapTapHandler(
            map, viewModel, 70f, BottomDrawerState(BottomDrawerValue.Closed, Density(1f)),
            CoroutineScope(Job().apply { cancel() }), mutableStateOf(canvas), mutableStateOf(frontShown)
        ).invoke(Offset(x * canvas.width, y * canvas.height))
    }

    private fun current() = viewModel.readCurrentBodyPartFlow.value.let { Triple(it.bodyPartOrdinal, it.orientation, it.positionX) }

    @Test
    fun tapPicksThePartUnderItOnTheSideShownAndOutsideTheBodyNothing() {
        // A tap 2% in from the top-left corner lies outside the body, so the view model reads
        // ordinal 0, orientation 0 and x 0.
        tap(0.02f, 0.02f, frontShown = true)
        assertEquals(Triple(0, 0, 0f), current())

        tap(0.497f, 0.086f, frontShown = true)
        assertEquals(Triple(1, 0, 0.497f * 400), current())

        // The same x lower down, with the back shown, picks ordinal 27 with orientation 1.
        tap(0.497f, 0.404f, frontShown = false)
        assertEquals(Triple(27, 1, 0.497f * 400), current())
    }

    @Test
    fun savedPartIsPickedAgainByATapNearIt() {
        tap(0.422f, 0.276f, frontShown = true)
        viewModel.addPhoto("temp_a.jpg")
        viewModel.saveClickedOnBottomDrawer()
        // The stored part lists the photo without its temp_ prefix.
        assertEquals(listOf(5 to listOf("a.jpg")), data.journal.readBodyPartPhotosFlow.value.map { it.bodyPartOrdinal to it.photos })

        // This tap at 0.43, 0.28 is near, but not on, the saved tap at 0.422, 0.276, and still
        // brings back the saved photo list.
        tap(0.43f, 0.28f, frontShown = true)
        assertEquals(listOf("a.jpg"), viewModel.readCurrentBodyPartFlow.value.photos)
        viewModel.deleteClickedOnBottomDrawer()
        assertEquals(emptyList<Any>(), data.journal.readBodyPartPhotosFlow.value)
    }
}

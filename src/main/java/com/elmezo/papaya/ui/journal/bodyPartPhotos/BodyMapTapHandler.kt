package com.elmezo.papaya.ui.journal.bodyPartPhotos

import androidx.compose.material.BottomDrawerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import com.elmezo.papaya.util.BodyMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * @property bodyMap: used to get the body part clicked
 * @property viewModel: the viewModel instance to send the bodyPartId clicked
 * @property clickableCircleRadius: radius of the clickable circle drawn in the canvas
 * @property drawerState: to display the bottom drawer content
 * @property coroutineScope: used to open the drawer
 * @property canvasSize: used to convert the tap location coordinates into fractions of the canvas
 * @property frontShown: it represents the currently shown image on screen
 */
internal class BodyMapTapHandler(
    private val bodyMap: BodyMap,
    private val viewModel: BodyPartPhotosDetailViewModel,
    private val clickableCircleRadius: Float,
    private val drawerState: BottomDrawerState,
    private val coroutineScope: CoroutineScope,
    private val canvasSize: MutableState<Size>,
    private val frontShown: MutableState<Boolean>
): (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // Pixel offsets become canvas fractions, e.g. a tap at (150, 300) on a 300×600 canvas
        // gives (0.5, 0.5). The side argument is 1 for the back image and 0 for the front.
        val bodyPartId = bodyMap.getBodyPartFromCoordinates(
            offset.x / canvasSize.value.width,
            offset.y / canvasSize.value.height,
            if(!frontShown.value) 1 else 0
        )

        //only positive ids are handled as a tapped body part
        if(bodyPartId > 0)
        {
            // Raw pixel coordinates are passed here, not the fractions used for lookup.
            viewModel.bodyMapClicked(
                isFrontMask = frontShown.value,
                x = offset.x,
                y = offset.y,
                clickableCircleRadius = clickableCircleRadius,
                bodyPartOrdinal = bodyPartId
            )

            // open() suspends, so it runs in the scope; skipped when the drawer is already open.
            if(!drawerState.isOpen)
            {
                coroutineScope.launch {
                    drawerState.open()
                }
            }
        }
    }
}

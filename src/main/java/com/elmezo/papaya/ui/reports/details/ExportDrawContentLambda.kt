/*
 * Used as a content-drawing callback that captures a composable's rendering into an
 * android.graphics.Picture for export while still showing it on screen.
 */
package com.elmezo.papaya.ui.reports.details

import android.graphics.Picture
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas

// Records the content into the picture, then draws the recorded picture on screen.
class ExportDrawContentLambda(
    private val picture: Picture,
    private val width: Int,
    private val height: Int
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        val pictureCanvas =
            androidx.compose.ui.graphics.Canvas(
                picture.beginRecording(
                    width,
                    height
                )
            )
        // draw sends every command from drawContent into pictureCanvas, using the current size and
        // layout direction, so nothing reaches the screen at this step.
        drawScope.draw(drawScope, drawScope.layoutDirection, pictureCanvas, drawScope.size) {
            drawScope.drawContent()
        }
        // Ends the recording so the picture holds the finished content before it is replayed
        // below.
        picture.endRecording()
        // Without this replay the content would only be recorded and this area of the screen would
        // stay blank.
        drawScope.drawIntoCanvas { canvas -> canvas.nativeCanvas.drawPicture(picture) }
    }
}

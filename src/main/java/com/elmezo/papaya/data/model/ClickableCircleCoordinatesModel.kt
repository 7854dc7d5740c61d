/*
 * Pairs a tapped point's coordinates with the side of the figure it lies on.
 */
package com.elmezo.papaya.data.model

class ClickableCircleCoordinatesModel(
    val isFrontSide: Boolean,
    val x: Float,
    val y: Float
)

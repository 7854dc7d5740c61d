/*
 * Tests whether two same-side points lie within a radius.
 */
package com.elmezo.papaya.util

import com.elmezo.papaya.data.model.ClickableCircleCoordinatesModel
import kotlin.math.pow
import kotlin.math.sqrt

fun ClickableCircleCoordinatesModel.isOverlappingWith(point: ClickableCircleCoordinatesModel, radius: Float): Boolean {
	val distance = sqrt((x - point.x).toDouble().pow(2.0) + (y - point.y).toDouble().pow(2.0))
	// Strict: a distance exactly equal to radius does not count.
	return isFrontSide == point.isFrontSide && radius > distance
}

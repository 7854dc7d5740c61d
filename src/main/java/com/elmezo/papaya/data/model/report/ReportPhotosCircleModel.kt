/*
 * Places one body-part marker at x, y on the front or back side, together with its photos.
 */
package com.elmezo.papaya.data.model.report

import androidx.annotation.StringRes

data class ReportPhotosCircleModel(
	val id: Int,
	@StringRes val bodyPartName: Int,
	val isFrontSide: Boolean,
	val x: Float,
	val y: Float,
	val bodyPartPhotos: List<ReportBodyPartPhotosModel>
)

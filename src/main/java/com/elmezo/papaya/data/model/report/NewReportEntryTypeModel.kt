/*
 * Defines the four entry kinds a new report can include, each binding a fixed icon, label and
 * color to a selection flag. Callers test the kind with the is-helpers and toggle selection
 * through copy, which builds a fresh instance instead of changing the existing one.
 */
package com.elmezo.papaya.data.model.report

import androidx.compose.ui.graphics.Color
import com.elmezo.papaya.R
import com.elmezo.papaya.ui.theme.BlueTreatment
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.RedSymptom
import com.elmezo.papaya.ui.theme.TealTrigger

/**
 * Subclasses are not data classes, so two instances with equal flags still compare by reference.
 */
sealed class NewReportEntryTypeModel(val iconRes: Int, val nameRes: Int, val color: Color, val isSelected: Boolean) {

	/**
	 * The selected argument is passed into the base isSelected, so both properties hold the same
	 * value, which defaults to true.
	 */
	class SymptomsReportEntryType(val selected: Boolean = true) :
		NewReportEntryTypeModel(
			iconRes = R.drawable.ic_symptom,
			nameRes = R.string.journal_new_entry_option_symptoms,
			color = RedSymptom,
			isSelected = selected
		)

	class TriggersReportEntryType(val selected: Boolean = true) :
		NewReportEntryTypeModel(
			iconRes = R.drawable.ic_trigger,
			nameRes = R.string.journal_new_entry_option_possible_triggers,
			color = TealTrigger,
			isSelected = selected
		)

	class TreatmentsReportEntryType(val selected: Boolean = true) :
		NewReportEntryTypeModel(
			iconRes = R.drawable.ic_treatment,
			nameRes = R.string.journal_new_entry_option_treatments,
			color = BlueTreatment,
			isSelected = selected
		)

	class PhotosReportEntryType(val selected: Boolean = true) :
		NewReportEntryTypeModel(
			iconRes = R.drawable.ic_camera,
			nameRes = R.string.journal_new_entry_option_photos,
			color = DarkGray,
			isSelected = selected
		)

	fun isSymptoms() = this is SymptomsReportEntryType

	fun isTriggers() = this is TriggersReportEntryType

	fun isTreatments() = this is TreatmentsReportEntryType

	fun isPhotos() = this is PhotosReportEntryType

	/**
	 * The when is exhaustive over the sealed subclasses, so a new kind fails to compile until it
	 * gets a branch here.
	 */
	fun copy(isSelected: Boolean) = when (this) {
		is SymptomsReportEntryType -> SymptomsReportEntryType(isSelected)
		is TriggersReportEntryType -> TriggersReportEntryType(isSelected)
		is TreatmentsReportEntryType -> TreatmentsReportEntryType(isSelected)
		is PhotosReportEntryType -> PhotosReportEntryType(isSelected)
	}
}

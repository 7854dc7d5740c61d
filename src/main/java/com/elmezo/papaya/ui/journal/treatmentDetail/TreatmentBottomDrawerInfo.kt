/*
 * Immutable configuration for the treatment bottom drawer, holding text resource IDs, composable
 * content, flags and click callbacks, all with defaults.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail

import androidx.compose.runtime.Composable

data class TreatmentBottomDrawerInfo(
	val drawerTitleRes: Int = -1,
	val drawerMessageRes: Int = -1,
	val drawerContent: @Composable () -> Unit = {},
	val drawerCustomOptionTitleRes: Int = -1,
	val allowCustomOptionInput: Boolean = false,
	val isSaveButtonEnabled: Boolean = false,
	val onCustomInputClicked: () -> Unit = {},
	val onSaveClicked: () -> Unit = {},
	val onDeleteClicked: () -> Unit = {},
)

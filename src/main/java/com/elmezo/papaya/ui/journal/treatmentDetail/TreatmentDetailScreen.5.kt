package com.elmezo.papaya.ui.journal.treatmentDetail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.DosageUnitModel
import com.elmezo.papaya.data.model.TreatmentWithDosingAndPeriodModel

/**
 * Both callbacks capture the same itemIndex, so save and remove act on the entry this drawer was
 * configured for.
 */
private fun configureWashesBottomDrawerInfo(viewModel: TreatmentDetailViewModel, itemIndex: Int) {
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            R.string.treatment_details_drawer_title_wash,
            R.string.treatment_details_drawer_label_kind_of_wash,
            {
                // The wash list is pushed into the shared view model each time this content
                // composes, before the selection below reads it from the same view model, so the
                // selection shows wash options rather than those of the drawer opened before.
                viewModel.setWashOptions(stringArrayResource(R.array.treatment_details_options_washes))
                TreatmentSelectionWithCustomOption(Modifier.padding(top = 8.dp), viewModel)
            },
            R.string.treatment_details_drawer_label_other_wash,
            true,
            onSave = { viewModel.addOrUpdateWash(itemIndex) },
            onRemove = { viewModel.removeWash(itemIndex) }
        )
    )
}

private fun configureTopicalsBottomDrawerInfo(viewModel: TreatmentDetailViewModel, itemIndex: Int) {
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            R.string.treatment_details_drawer_title_topical,
            R.string.treatment_details_drawer_label_kind_of_topical,
            {
                viewModel.setTopicalOptions(stringArrayResource(R.array.treatment_details_options_topicals))
                TreatmentSelectionWithCustomOption(Modifier.padding(top = 8.dp), viewModel)
            },
            R.string.treatment_details_drawer_label_other_topical,
            true,
            onSave = { viewModel.addOrUpdateTopical(itemIndex) },
            onRemove = { viewModel.removeTopical(itemIndex) }
        )
    )
}

/**
 * The dosing form edits currentOralMedication in place. onSave reads .value only when invoked, so
 * the saved model includes dosing and period edits made after this drawer was configured.
 */
private fun configureOralMedsBottomDrawerInfo(
    viewModel: TreatmentDetailViewModel,
    focusRequester: FocusRequester,
    currentOralMedication: MutableState<TreatmentWithDosingAndPeriodModel>,
    otherOptions: Array<String>,
    itemIndex: Int
) {
    // Unlike washes and topicals, this drawer passes onOtherSelected, which hands the
    // caller-supplied otherOptions to the view model.
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            R.string.treatment_details_drawer_title_oral_medication,
            R.string.treatment_details_drawer_label_kind_of_oral_medication,
            {
                // This must stay ahead of TreatmentSelectionWithCustomOption so the selection
                // reads oral medication options.
                viewModel.setOralMedicationOptions(
                    stringArrayResource(R.array.treatment_details_options_oral_medications)
                )
                TreatmentSelectionWithCustomOption(Modifier.padding(top = 8.dp), viewModel)
                // Oral medications can be dosed in milligrams or milliliters
                DosingAndPeriodForm(
                    focusRequester,
                    currentOralMedication,
                    R.string.treatment_details_drawer_title_dosing_oral_medication,
                    listOf(DosageUnitModel.Milligrams, DosageUnitModel.Milliliters),
                    R.string.treatment_details_drawer_title_period_oral_medication
                )
            },
            R.string.treatment_details_drawer_label_other_oral_medication,
            onOtherSelected = { viewModel.setOtherOralMedicationOptions(otherOptions) },
            onSave = { viewModel.addOrUpdateOralMed(currentOralMedication.value, itemIndex) },
            onRemove = { viewModel.removeOralMed(itemIndex) }
        )
    )
}

private fun configureInjectionsBottomDrawerInfo(
    viewModel: TreatmentDetailViewModel,
    focusRequester: FocusRequester,
    currentInjection: MutableState<TreatmentWithDosingAndPeriodModel>,
    otherOptions: Array<String>,
    itemIndex: Int
) {
    // onSave reads currentInjection.value when invoked, so later edits from the dosing form are
    // saved.
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            R.string.treatment_details_drawer_title_injections,
            R.string.treatment_details_drawer_label_kind_of_injections,
            {
                // This must stay ahead of TreatmentSelectionWithCustomOption so the selection
                // reads injection options.
                viewModel.setInjectionOptions(stringArrayResource(R.array.treatment_details_options_injections))
                TreatmentSelectionWithCustomOption(Modifier.padding(top = 8.dp), viewModel)
                // Injections are only dosed in milligrams
                DosingAndPeriodForm(
                    focusRequester,
                    currentInjection,
                    R.string.treatment_details_drawer_title_dosing_injections,
                    listOf(DosageUnitModel.Milligrams),
                    R.string.treatment_details_drawer_title_period_injections
                )
            },
            R.string.treatment_details_drawer_label_other_injections,
            onOtherSelected = { viewModel.setOtherInjectionOptions(otherOptions) },
            onSave = { viewModel.addOrUpdateInjection(currentInjection.value, itemIndex) },
            onRemove = { viewModel.removeInjection(itemIndex) }
        )
    )
}

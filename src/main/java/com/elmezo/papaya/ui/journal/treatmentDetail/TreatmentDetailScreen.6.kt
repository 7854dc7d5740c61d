package com.elmezo.papaya.ui.journal.treatmentDetail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.entity.TreatmentModel
import com.elmezo.papaya.data.model.DosageUnitModel
import com.elmezo.papaya.data.model.TreatmentWithDosingAndPeriodModel

// Builds the bottom drawer content for IV infusions; the option list is loaded from resources when the content is composed.
private fun configureInfusionsBottomDrawerInfo(
    viewModel: TreatmentDetailViewModel,
    itemIndex: Int,
    otherOptions: Array<String>
) {
    // Unlike the drawer option list, otherOptions comes from the caller and is passed in again
    // each time otherOptionsContent runs. addOrUpdate and remove act on the itemIndex captured
    // here.
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            textForTitle = R.string.treatment_details_drawer_title_iv_infusion,
            textForSelectionLabel = R.string.treatment_details_drawer_label_kind_of_iv_infusion,
            treatmentSelectionContent = {
                viewModel.setInfusionOptions(
                    stringArrayResource(R.array.treatment_details_options_iv_infusions)
                )
                TreatmentSelectionWithCustomOption(
                    Modifier.padding(top = 8.dp),
                    viewModel
                )
            },
            textForAliasLabel = R.string.treatment_details_drawer_label_other_iv_infusion,
            otherOptionsContent = { viewModel.setOtherInfusionOptions(otherOptions) },
            addOrUpdate = {
                viewModel.addOrUpdateInfusion(itemIndex)
            },
            remove = {
                viewModel.removeInfusion(itemIndex)
            }
        )
    )
}

/**
 * addOrUpdate reads currentSupplement.value when it is invoked, not when the drawer is configured,
 * so edits made in DosingAndPeriodForm are what gets saved. The dosage unit choice is limited to
 * milligrams, milliliters and IU.
 */
private fun configureSupplementsBottomDrawerInfo(
    viewModel: TreatmentDetailViewModel,
    focusRequester: FocusRequester,
    currentSupplement: MutableState<TreatmentWithDosingAndPeriodModel>,
    itemIndex: Int
) {
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            textForTitle = R.string.treatment_details_drawer_title_supplement,
            textForSelectionLabel = R.string.treatment_details_drawer_label_kind_of_supplement,
            treatmentSelectionContent = {
                viewModel.setSupplementOptions(
                    stringArrayResource(R.array.treatment_details_options_supplements)
                )
                TreatmentSelectionWithCustomOption(
                    Modifier.padding(top = 8.dp),
                    viewModel
                )
                DosingAndPeriodForm(
                    focusRequester,
                    currentSupplement,
                    R.string.treatment_details_drawer_title_dosing_supplement,
                    listOf(
                        DosageUnitModel.Milligrams,
                        DosageUnitModel.Milliliters,
                        DosageUnitModel.IU),
                    R.string.treatment_details_drawer_title_period_supplement
                )
            },
            textForAliasLabel = R.string.treatment_details_drawer_label_other_supplement,
            isDescriptionVisible = true,
            addOrUpdate = {
                viewModel.addOrUpdateSupplement(currentSupplement.value, itemIndex)
            },
            remove = {
                viewModel.removeSupplement(itemIndex)
            }
        )
    )
}

/**
 * Procedures show the description but have no dosing form, so addOrUpdate takes only the index.
 */
private fun configureProceduresBottomDrawerInfo(
    viewModel: TreatmentDetailViewModel,
    itemIndex: Int
) {
    viewModel.updateTreatmentBottomDrawerInfo(
        TreatmentBottomDrawerInfo(
            textForTitle = R.string.treatment_details_drawer_title_procedure,
            textForSelectionLabel = R.string.treatment_details_drawer_label_kind_of_procedure,
            treatmentSelectionContent = {
                viewModel.setProcedureOptions(
                    stringArrayResource(R.array.treatment_details_options_procedures)
                )
                TreatmentSelectionWithCustomOption(
                    Modifier.padding(top = 8.dp),
                    viewModel
                )
            },
            textForAliasLabel = R.string.treatment_details_drawer_label_other_procedure,
            isDescriptionVisible = true,
            addOrUpdate = {
                viewModel.addOrUpdateProcedure(itemIndex)
            },
            remove = {
                viewModel.removeProcedure(itemIndex)
            }
        )
    )
}


private fun setValueAndOpenBottomDrawer(
    value: String,
    focusManager: FocusManager,
    viewModel: TreatmentDetailViewModel
) {
    // The selected value is set and the custom value cleared before the drawer opens, so a custom
    // entry from an earlier selection does not carry over into the new one.
    viewModel.updateSelectedValue(value)
    viewModel.updateCustomValue("")
    // Focus is cleared before the drawer is shown so that no text field stays focused behind it.
    focusManager.clearFocus()
    viewModel.updateBottomDrawerState(true)
}

/**
 * Each of these helpers returns the state's current value at the moment it is called.
 */
private fun unwrapBottomDrawerInfo(value: State<TreatmentBottomDrawerInfo>) =
    value.value

private fun unwrapTreatmentModel(value: State<TreatmentModel>) =
    value.value

private fun unwrapFlagFirst(value: State<Boolean>) =
    value.value

private fun unwrapFlagSecond(value: State<Boolean>) =
    value.value

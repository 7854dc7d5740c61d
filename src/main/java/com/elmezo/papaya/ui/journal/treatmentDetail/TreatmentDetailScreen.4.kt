package com.elmezo.papaya.ui.journal.treatmentDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elmezo.papaya.R
import com.elmezo.papaya.data.model.DosageUnitModel
import com.elmezo.papaya.data.model.DosingModel
import com.elmezo.papaya.data.model.FrequencyModel
import com.elmezo.papaya.data.model.FrequencyNameModel
import com.elmezo.papaya.data.model.TreatmentWithDosingAndPeriodModel
import com.elmezo.papaya.ui.custom.InputDropDown
import com.elmezo.papaya.ui.custom.InputFieldLabel
import com.elmezo.papaya.ui.custom.PapayaInput
import com.elmezo.papaya.ui.theme.DarkGray
import com.elmezo.papaya.ui.theme.Poppins
import com.elmezo.papaya.util.isIntegerInputValid

@Composable
private fun DosingAndPeriodForm(
    requester: FocusRequester,
    state: MutableState<TreatmentWithDosingAndPeriodModel>,
    dosingTitleRes: Int,
    dosageUnitOptions: List<DosageUnitModel>,
    periodTitleRes: Int,
) {
    // stringResource can only be called during composition, so the onSelect callbacks use the
    // context to resolve labels.
    val ctx = LocalContext.current

    // The order of this list is the order the period dropdown shows.
    val periodOptions: List<FrequencyNameModel> = listOf(
        FrequencyNameModel.Daily,
        FrequencyNameModel.Weekly,
        FrequencyNameModel.Monthly,
        FrequencyNameModel.Yearly,
        FrequencyNameModel.Once,
    )

    /** Dosing and unit **/

    InputFieldLabel(
        modifier = Modifier.padding(top = 16.dp),
        labelRes = dosingTitleRes,
        required = false
    )

    Row(
        Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Remembered per state so the same handler is reused across recompositions. Input that
        // fails isIntegerInputValid is dropped, and the field keeps its previous text.
        val onValueChange = remember(state) {
            { dosage: TextFieldValue ->
                if (isIntegerInputValid(dosage)) {
                    // The whole model is replaced through copy rather than changed in place, so
                    // the MutableState sees a new value and recomposes.
                    state.value = state.value.copy(
                        dosing = state.value.dosing.copy(value = dosage.text)
                    )
                }
            }
        }

        PapayaInput(
            extraModifier = Modifier
                .fillMaxWidth(0.5f)
                .focusRequester(requester),
            keyboardType = KeyboardType.Number,
            inputValue = state.value.dosing.value ?: "",
            inputHintRes = R.string.input_hint_dosing,
            onInputChange = onValueChange,
            textAlign = TextAlign.Center
        )
        InputDropDown(
            extraModifier = Modifier.padding(start = 16.dp),
            options = dosageUnitOptions.map { stringResource(it.textRes) }.toTypedArray(),
            onSelect = { op, _ ->
                state.value = state.value.copy(
                    dosing = state.value.dosing.copy(
                        unit = dosageUnitOptions.first {
                            // The dropdown reports the chosen label, not the model, so the unit is
                            // found by comparing localized strings. This works only while the
                            // labels are unique, and first throws when none match.
                            ctx.getString(it.textRes) == op
                        }
                    )
                )
            },
            prevSelection = stringResource(state.value.dosing.unit.textRes)
        )
    }

    /** End dosing **/

    /** Period **/

    InputFieldLabel(
        modifier = Modifier.padding(top = 16.dp),
        labelRes = periodTitleRes,
        required = false
    )

    Row(
        Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Disabled for Once, because that period fixes the count at 1. If no frequency exists yet,
        // a default FrequencyModel is created first and then given the count.
        InputDropDown(
            extraModifier = Modifier.fillMaxWidth(0.4f),
            optionsRes = R.array.treatment_details_options_frequency_value,
            onSelect = remember(state) {
                { frequency, _ ->
                    state.value = state.value.copy(
                        frequency = (state.value.frequency ?: FrequencyModel())
                            .copy(value = frequency)
                    )
                }
            },
            prevSelection = state.value.frequency?.value ?: "",
            textAlign = TextAlign.Center,
            hideArrow = true,
            searchable = false,
            enabled = state.value.frequency?.name !is FrequencyNameModel.Once
        )
        Text(
            modifier = Modifier
                .padding(start = 4.dp),
            text = stringResource(R.string.treatment_details_drawer_label_times),
            fontSize = 14.sp,
            color = DarkGray,
            fontWeight = FontWeight.Normal,
            fontFamily = Poppins,
        )
        // The period is matched back from its localized label, and first throws if no option's
        // label matches. With no period set yet, the prior selection shows the text of
        // R.string.unknown.
        InputDropDown(
            extraModifier = Modifier.padding(start = 4.dp),
            options = periodOptions.map { stringResource(it.textRes) }.toTypedArray(),
            onSelect = { period, _ ->
                state.value = state.value.copy(
                    frequency =
                    (state.value.frequency ?: FrequencyModel())
                        .copy(
                            value = if (
                                periodOptions.first {
                                    // Choosing Once forces the count to "1". Any other period
                                    // keeps the count already entered, which may still be null.
                                    ctx.getString(it.textRes) == period
                                } is FrequencyNameModel.Once
                            ) {
                                "1"
                            } else state.value.frequency?.value,
                            name = periodOptions.first {
                                ctx.getString(it.textRes) == period
                            }
                        )
                )
            },
            prevSelection = stringResource(state.value.frequency?.name?.textRes ?: R.string.unknown)
        )
    }

    /** End period **/
}

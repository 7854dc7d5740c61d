/*
 * Closed set of dosage units, each pairing a display string resource with the fixed text sent as
 * its server value.
 */
package com.elmezo.papaya.data.model

import androidx.annotation.StringRes
import com.elmezo.papaya.R

sealed class DosageUnitModel(
    @StringRes val textRes: Int,
    val serverValue: String
) {
    object Milligrams : DosageUnitModel(R.string.treatment_dosage_unit_milligrams, "milligrams")
    object Milliliters : DosageUnitModel(R.string.treatment_dosage_unit_milliliters, "milliliters")

    object IU : DosageUnitModel(R.string.treatment_dosage_unit_iu, "internationalUnit")
}

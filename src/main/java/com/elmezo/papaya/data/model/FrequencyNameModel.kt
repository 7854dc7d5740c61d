/*
 * Closed set of repetition periods, each pairing a display string resource with its server value.
 */
package com.elmezo.papaya.data.model

import androidx.annotation.StringRes
import com.elmezo.papaya.R

sealed class FrequencyNameModel(
    @StringRes val textRes: Int,
    val serverValue: String
){
    /**
     * Because the class is sealed, a when over these objects covers every case without an else
     * branch.
     */
    object Once : FrequencyNameModel(R.string.treatment_frequency_name_once, "once")
    object Daily : FrequencyNameModel(R.string.treatment_frequency_name_daily, "daily")
    object Weekly : FrequencyNameModel(R.string.treatment_frequency_name_weekly, "weekly")
    object Monthly : FrequencyNameModel(R.string.treatment_frequency_name_monthly, "monthly")
    object Yearly : FrequencyNameModel(R.string.treatment_frequency_name_yearly, "yearly")
}

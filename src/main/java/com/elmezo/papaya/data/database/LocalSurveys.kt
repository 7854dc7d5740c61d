/*
 * Loads two survey definitions from JSON files bundled in the app's assets, parsing each with Gson
 * into a SurveyModel and keeping them in a list in that order.
 */
package com.elmezo.papaya.data.database

import android.content.Context
import com.google.gson.Gson
import com.elmezo.papaya.data.model.SurveyModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocalSurveys @Inject constructor(
    @param:ApplicationContext private val context: Context) {

    val existingSurveys = arrayListOf<SurveyModel>()

    init {
        // Local surveys
        context.assets.open("survey_papaya_monthly_satisfaction.json").bufferedReader().use {
            // A missing asset or malformed JSON throws here, so constructing this singleton fails.
            existingSurveys.add(Gson().fromJson(it.readText(), SurveyModel::class.java))
        }

        context.assets.open("survey_dlqi.json").bufferedReader().use {
            existingSurveys.add(Gson().fromJson(it.readText(), SurveyModel::class.java))
        }
    }
}

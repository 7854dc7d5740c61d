/*
 * Declares the survey id argument type and the survey details content. The content reads the
 * ARG_ID string from the entry's arguments and passes it to the screen with its view model. The id
 * is null when the arguments or the id are absent.
 */
package com.elmezo.papaya.ui.surveys.details

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.elmezo.papaya.data.model.ARG_ID
import com.elmezo.papaya.util.hiltViewModel

// Survey ids are the surveys' own ids, strings such as "8e868165-…".
internal val surveyIdArgument: NavType<String?> = NavType.StringType

internal fun surveyDetailsContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SurveyDetailsScreen(it.hiltViewModel(), navController, it.arguments?.getString(ARG_ID))
}

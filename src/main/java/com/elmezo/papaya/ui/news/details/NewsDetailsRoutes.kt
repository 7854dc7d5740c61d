/*
 * Builds the article and trial detail routes, passing each screen the Long id from the entry's
 * arguments.
 */
package com.elmezo.papaya.ui.news.details

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import com.elmezo.papaya.data.model.ARG_ID
import com.elmezo.papaya.util.hiltViewModel

// Article and trial ids are Long, as in ArticleModel and TrialModel.
internal val articleIdArgument: NavType<Long> = NavType.LongType
internal val trialIdArgument: NavType<Long> = NavType.LongType

/**
 * Bundle.getLong returns 0 when the key is absent, so the id is null only when the entry has no
 * arguments bundle.
 */
internal fun articleDetailsContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ArticleDetailsScreen(it.arguments?.getLong(ARG_ID), it.hiltViewModel(), navController)
}

/**
 * The same lookup as articleDetailsContent, passed to TrialDetailsScreen ahead of the view model.
 */
internal fun trialDetailsContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    TrialDetailsScreen(it.arguments?.getLong(ARG_ID), it.hiltViewModel(), navController)
}

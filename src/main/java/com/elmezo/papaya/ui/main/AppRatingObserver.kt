/*
 * Each value emitted by the view model's read-app-rating flow triggers showAppRating.
 */
package com.elmezo.papaya.ui.main

/**
 * Called in MainActivity.onCreate.
 */
internal suspend fun observeAppRating(activity: MainActivity) {
    activity.mainViewModel.readAppRatingFlow.collect { _ ->
        activity.showAppRating()
    }
}

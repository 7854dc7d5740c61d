/*
 * Represents each resources tab as a singleton carrying the analytics screen logged for it, and
 * the is-checks test which tab is selected.
 */
package com.elmezo.papaya.data.model.tab

import com.elmezo.papaya.data.model.analytics.AnalyticsScreenModel

/**
 * Selected tab for [ResourcesFragment].
 */
sealed class ResourcesTabModel(val screen: AnalyticsScreenModel) {

    object ResourcesTabProviders : ResourcesTabModel(AnalyticsScreenModel.ResourcesTabProvidersScreen)
    /**
     * The Groups tab reports the communities screen, so its name and its analytics screen differ.
     */
    object ResourcesTabGroups : ResourcesTabModel(AnalyticsScreenModel.ResourcesTabCommunitiesScreen)
    object ResourcesTabGuide : ResourcesTabModel(AnalyticsScreenModel.ResourcesTabGuideScreen)

    fun isProviders(): Boolean = this is ResourcesTabProviders

    fun isGroups(): Boolean = this is ResourcesTabGroups

    fun isGuide(): Boolean = this is ResourcesTabGuide
}

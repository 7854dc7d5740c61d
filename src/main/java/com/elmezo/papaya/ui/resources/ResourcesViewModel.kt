/*
 * Loads all providers and communities from the resources repository at construction and exposes
 * them, along with the tab, country and region choices, as state flows for the UI. Country and
 * region filters run in memory over the cached provider list. Choosing a country rebuilds the
 * region options and clears the region. Each distinct tab change is logged as a screen event. A
 * null entry in the option arrays means no filter.
 */
package com.elmezo.papaya.ui.resources

import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.base.HomePageViewModel
import com.elmezo.papaya.data.entity.CommunityModel
import com.elmezo.papaya.data.entity.ProviderModel
import com.elmezo.papaya.data.model.analytics.AnalyticsEventModel
import com.elmezo.papaya.data.model.tab.ResourcesTabModel
import com.elmezo.papaya.repository.AnalyticsRepository
import com.elmezo.papaya.repository.ProfileRepository
import com.elmezo.papaya.repository.ResourcesRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ResourcesViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    profileRepository: ProfileRepository,
    private val resourcesRepository: ResourcesRepository
) : HomePageViewModel(profileRepository) {
    /**
     * Starts on the providers tab, and because the init collector reads a StateFlow, this initial
     * tab is logged too.
     */
    private val currentSelectedTab: MutableStateFlow<ResourcesTabModel> =
        MutableStateFlow(ResourcesTabModel.ResourcesTabProviders)
    val readCurrentSelectedTab = currentSelectedTab.asStateFlow()
    /**
     * Unfiltered cache, empty until the first init coroutine assigns it; both filter methods start
     * from it.
     */
    private var allProviders: List<ProviderModel> = listOf()

    private val providersFlow: MutableStateFlow<List<ProviderModel>> =
        MutableStateFlow(listOf())
    val readProvidersFlow: StateFlow<List<ProviderModel>> = providersFlow

    private val providerCountriesFlow: MutableStateFlow<Array<String?>> =
        MutableStateFlow(arrayOf())
    val readProviderCountriesFlow: StateFlow<Array<String?>> = providerCountriesFlow

    private val selectedCountryFlow: MutableStateFlow<String?> =
        MutableStateFlow(null)
    val readSelectedCountryFlow: StateFlow<String?> = selectedCountryFlow

    private val providerRegionsFlow: MutableStateFlow<Array<String?>> =
        MutableStateFlow(arrayOf())
    val readProviderRegionsFlow: StateFlow<Array<String?>> = providerRegionsFlow

    private val selectedRegionFlow: MutableStateFlow<String?> =
        MutableStateFlow(null)
    val readSelectedRegionFlow: StateFlow<String?> = selectedRegionFlow

    private val groupsFlow: MutableStateFlow<List<CommunityModel>> =
        MutableStateFlow(listOf())
    val readGroupsFlow: StateFlow<List<CommunityModel>> = groupsFlow


    init {
        viewModelScope.launch {
            allProviders = resourcesRepository.getAllProviders()
            providersFlow.emit(allProviders)

            // The leading null is the "all countries" option, and distinct keeps first-seen order,
            // e.g. countries [A, B, A] give [null, A, B].
            val countriesList = arrayListOf<String?>().apply {
                add(null)
                addAll(allProviders.map { it.country }.distinct())
            }
            providerCountriesFlow.emit(countriesList.toTypedArray())
            // Only the null option is offered until updateSelectedCountry builds a real region
            // list.
            val defaultRegions = arrayOf<String?>(null)
            providerRegionsFlow.emit(defaultRegions)
        }

        viewModelScope.launch {
            val groups = resourcesRepository.getAllCommunities()
            groupsFlow.emit(groups)
        }

        viewModelScope.launch {
            // This collect never returns, so it lives as long as viewModelScope. StateFlow drops
            // values equal to the current one, so reselecting the same tab logs nothing.
            readCurrentSelectedTab.collect {
                analyticsRepository.logScreenEvent(it.screen)
            }
        }
    }

    fun updateSelectedTab(tab: ResourcesTabModel) {
        currentSelectedTab.value = tab
    }

    fun updateSelectedCountry(country: String?) {
        viewModelScope.launch {
            selectedCountryFlow.emit(country)
            // A null country shows every provider, and regions are then drawn from all of them.
            val listToShow = if (country != null) {
                allProviders.filter {
                    it.country == country
                }
            } else allProviders

            val regionList = arrayListOf<String?>().apply {
                add(null)
                addAll(listToShow.map { it.region }.distinct())
            }
            providerRegionsFlow.emit(regionList.toTypedArray())

            // The region is cleared because the previous region may not exist among the new
            // country's providers.
            selectedRegionFlow.emit(null)
            providersFlow.emit(listToShow)
        }
    }

    fun updateSelectedRegion(region: String?) {
        viewModelScope.launch {
            val selectedCountry = selectedCountryFlow.value
            // The current country filter is reapplied first, so a region only narrows within it,
            // e.g. country A plus region R keeps providers matching both.
            var listToShow = if (selectedCountry != null) {
                allProviders.filter {
                    it.country == selectedCountry
                }
            } else allProviders
            listToShow = if (region != null) {
                listToShow.filter {
                    it.region == region
                }
            } else listToShow
            selectedRegionFlow.emit(region)
            providersFlow.emit(listToShow)
        }
    }

    fun logAnalyticsEvent(event: AnalyticsEventModel) {
        analyticsRepository.logAnalyticsEvent(event)
    }
}

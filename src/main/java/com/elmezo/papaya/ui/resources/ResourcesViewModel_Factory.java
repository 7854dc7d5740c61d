/*
 * Builds ResourcesViewModel objects for Dagger. The factory stores three Providers, for analytics,
 * profile and resources repositories. Each get() asks every provider once and hands the three
 * results to newInstance, which calls the view model's constructor in that same order.
 */
package com.elmezo.papaya.ui.resources;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.ProfileRepository;
import com.elmezo.papaya.repository.ResourcesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourcesViewModel_Factory implements Factory<ResourcesViewModel> {
  /**
   * Like the two provider fields below, this one is final and set only in the constructor, so a
   * factory always draws from the providers it was created with.
   */
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ResourcesRepository> resourcesRepositoryProvider;

  public ResourcesViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.resourcesRepositoryProvider = resourcesRepositoryProvider;
  }

  @Override
  public ResourcesViewModel get() {
    // Arguments are fetched left to right, analytics, then profile, then resources, matching the
    // constructor's parameter order. Any side effects of the providers therefore run in this
    // order.
    return newInstance(analyticsRepositoryProvider.get(), profileRepositoryProvider.get(), resourcesRepositoryProvider.get());
  }

  /**
   * Static entry point that simply wraps the three providers in a new factory; no instance is
   * shared between calls.
   */
  public static ResourcesViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ResourcesRepository> resourcesRepositoryProvider) {
    return new ResourcesViewModel_Factory(analyticsRepositoryProvider, profileRepositoryProvider, resourcesRepositoryProvider);
  }

  /**
   * Lets callers that already hold the three repositories build the view model directly, without
   * going through providers.
   */
  public static ResourcesViewModel newInstance(AnalyticsRepository analyticsRepository,
      ProfileRepository profileRepository, ResourcesRepository resourcesRepository) {
    return new ResourcesViewModel(analyticsRepository, profileRepository, resourcesRepository);
  }
}

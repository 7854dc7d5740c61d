/*
 * Builds SurveysViewModel instances for Dagger from three repository providers held in final
 * fields. get() resolves the analytics, profile and surveys repositories in that order and hands
 * them to newInstance, which calls the constructor in the same order. create is a static shortcut
 * that wraps the providers in a new factory.
 */
package com.elmezo.papaya.ui.surveys;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.ProfileRepository;
import com.elmezo.papaya.repository.SurveysRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveysViewModel_Factory implements Factory<SurveysViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<SurveysRepository> surveysRepositoryProvider;

  public SurveysViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SurveysRepository> surveysRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.surveysRepositoryProvider = surveysRepositoryProvider;
  }

  @Override
  public SurveysViewModel get() {
    // Resolution happens per call, so every get() builds a new view model. Whether the
    // repositories themselves are shared between view models depends on how each provider is
    // bound.
    return newInstance(analyticsRepositoryProvider.get(), profileRepositoryProvider.get(), surveysRepositoryProvider.get());
  }

  public static SurveysViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SurveysRepository> surveysRepositoryProvider) {
    return new SurveysViewModel_Factory(analyticsRepositoryProvider, profileRepositoryProvider, surveysRepositoryProvider);
  }

  /**
   * Takes ready repositories directly, so a view model can be built without going through any
   * provider.
   */
  public static SurveysViewModel newInstance(AnalyticsRepository analyticsRepository,
      ProfileRepository profileRepository, SurveysRepository surveysRepository) {
    return new SurveysViewModel(analyticsRepository, profileRepository, surveysRepository);
  }
}

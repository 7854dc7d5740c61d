/*
 * Builds IntroViewModel objects for Dagger from four repositories: analytics, API, journal and
 * profile. Providers stored by the constructor or create are each read once per get call. The
 * results go through newInstance to the view model constructor. No instance is cached here, so
 * every get returns a new IntroViewModel, while the repositories it receives are whatever the
 * providers yield.
 */
package com.elmezo.papaya.ui.intro;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.ApiRepository;
import com.elmezo.papaya.repository.JournalRepository;
import com.elmezo.papaya.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<JournalRepository> journalRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public IntroViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.journalRepositoryProvider = journalRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public IntroViewModel get() {
    // Providers are read in the order the IntroViewModel constructor expects; a failure in any
    // provider propagates before the view model is built.
    return newInstance(analyticsRepositoryProvider.get(), apiRepositoryProvider.get(), journalRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  /**
   * Static wrapper over the constructor; it holds the providers without resolving them.
   */
  public static IntroViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new IntroViewModel_Factory(analyticsRepositoryProvider, apiRepositoryProvider, journalRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already have the four repositories, skipping the
   * providers entirely.
   */
  public static IntroViewModel newInstance(AnalyticsRepository analyticsRepository,
      ApiRepository apiRepository, JournalRepository journalRepository,
      ProfileRepository profileRepository) {
    return new IntroViewModel(analyticsRepository, apiRepository, journalRepository, profileRepository);
  }
}

/*
 * Builds SettingsViewModel objects for Dagger from five repositories: analytics, API, journal,
 * local and profile. The constructor and create() only store the five providers. Each get() then
 * queries every provider exactly once and passes the results to newInstance, whose argument order
 * matches the view model constructor.
 */
package com.elmezo.papaya.ui.settings;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.ApiRepository;
import com.elmezo.papaya.repository.JournalRepository;
import com.elmezo.papaya.repository.LocalRepository;
import com.elmezo.papaya.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * The five provider fields are final and assigned once in the constructor; none is read anywhere
   * except get().
   */
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<JournalRepository> journalRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  /**
   * Stores the providers without calling them, so no repository is obtained until get() runs.
   */
  public SettingsViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.journalRepositoryProvider = journalRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are called left to right in declaration order: analytics, API, journal, local,
    // profile. If any get() throws, the later providers are not reached and no view model is
    // created.
    return newInstance(analyticsRepositoryProvider.get(), apiRepositoryProvider.get(), journalRepositoryProvider.get(), localRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  /**
   * Static creation path: each call wraps the given providers in a fresh factory rather than
   * returning a shared instance.
   */
  public static SettingsViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new SettingsViewModel_Factory(analyticsRepositoryProvider, apiRepositoryProvider, journalRepositoryProvider, localRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Builds the view model straight from five ready repositories. The parameter order here must
   * stay aligned with both get() and the SettingsViewModel constructor.
   */
  public static SettingsViewModel newInstance(AnalyticsRepository analyticsRepository,
      ApiRepository apiRepository, JournalRepository journalRepository,
      LocalRepository localRepository, ProfileRepository profileRepository) {
    return new SettingsViewModel(analyticsRepository, apiRepository, journalRepository, localRepository, profileRepository);
  }
}

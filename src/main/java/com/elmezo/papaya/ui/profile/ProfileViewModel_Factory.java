/*
 * Builds ProfileViewModel objects from six injected repositories: analytics, deleter, journal,
 * local, profile and reports. The constructor only stores the providers, and nothing is resolved
 * until get(). get() asks each provider for a value and passes all six to newInstance, where the
 * view model constructor runs. create and the public constructor do the same job, so callers can
 * build the factory either way.
 */
package com.elmezo.papaya.ui.profile;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.DeleterRepository;
import com.elmezo.papaya.repository.JournalRepository;
import com.elmezo.papaya.repository.LocalRepository;
import com.elmezo.papaya.repository.ProfileRepository;
import com.elmezo.papaya.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<DeleterRepository> deleterRepositoryProvider;

  private final Provider<JournalRepository> journalRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  /**
   * Stores the providers without calling them, so building the factory never creates a repository.
   */
  public ProfileViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<DeleterRepository> deleterRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.deleterRepositoryProvider = deleterRepositoryProvider;
    this.journalRepositoryProvider = journalRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Every call resolves all six providers afresh in this order, analytics first and reports
    // last, and returns a new ProfileViewModel; whether repositories are reused between calls
    // depends only on the providers.
    return newInstance(analyticsRepositoryProvider.get(), deleterRepositoryProvider.get(), journalRepositoryProvider.get(), localRepositoryProvider.get(), profileRepositoryProvider.get(), reportsRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<DeleterRepository> deleterRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new ProfileViewModel_Factory(analyticsRepositoryProvider, deleterRepositoryProvider, journalRepositoryProvider, localRepositoryProvider, profileRepositoryProvider, reportsRepositoryProvider);
  }

  /**
   * Bypasses the providers entirely and passes the arguments on in the same order the view model
   * constructor declares them.
   */
  public static ProfileViewModel newInstance(AnalyticsRepository analyticsRepository,
      DeleterRepository deleterRepository, JournalRepository journalRepository,
      LocalRepository localRepository, ProfileRepository profileRepository,
      ReportsRepository reportsRepository) {
    return new ProfileViewModel(analyticsRepository, deleterRepository, journalRepository, localRepository, profileRepository, reportsRepository);
  }
}

/*
 * Supplies ReportListViewModel instances to Dagger: get() asks each stored provider for a
 * repository and passes both to newInstance(), which calls the view model constructor. create()
 * only wraps the providers, so no repository is fetched until get() runs.
 */
package com.elmezo.papaya.ui.reports;

import com.elmezo.papaya.repository.ProfileRepository;
import com.elmezo.papaya.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportListViewModel_Factory implements Factory<ReportListViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public ReportListViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public ReportListViewModel get() {
    // The providers are queried on every call, so each get() returns a new view model, whether the
    // repositories themselves are shared depends on how their providers are scoped.
    return newInstance(profileRepositoryProvider.get(), reportsRepositoryProvider.get());
  }

  public static ReportListViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new ReportListViewModel_Factory(profileRepositoryProvider, reportsRepositoryProvider);
  }

  public static ReportListViewModel newInstance(ProfileRepository profileRepository,
      ReportsRepository reportsRepository) {
    return new ReportListViewModel(profileRepository, reportsRepository);
  }
}

/*
 * Supplies ReportDetailsViewModel instances to Dagger from four stored providers, analytics,
 * local, profile and reports repositories. Each get() pulls one value from every provider and
 * forwards them to newInstance(), which calls the view model constructor. create() just records
 * the providers without resolving them, and newInstance() lets code that already holds the four
 * repositories build the view model directly.
 */
package com.elmezo.papaya.ui.reports.details;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.LocalRepository;
import com.elmezo.papaya.repository.ProfileRepository;
import com.elmezo.papaya.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportDetailsViewModel_Factory implements Factory<ReportDetailsViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public ReportDetailsViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public ReportDetailsViewModel get() {
    // All four providers are queried on every call, in constructor order, so each get() produces a
    // new view model; reuse of the repositories depends only on each provider's scope.
    return newInstance(analyticsRepositoryProvider.get(), localRepositoryProvider.get(), profileRepositoryProvider.get(), reportsRepositoryProvider.get());
  }

  public static ReportDetailsViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new ReportDetailsViewModel_Factory(analyticsRepositoryProvider, localRepositoryProvider, profileRepositoryProvider, reportsRepositoryProvider);
  }

  /**
   * Argument order here mirrors the ReportDetailsViewModel constructor; reordering either side
   * without the other would pass repositories to the wrong parameters.
   */
  public static ReportDetailsViewModel newInstance(AnalyticsRepository analyticsRepository,
      LocalRepository localRepository, ProfileRepository profileRepository,
      ReportsRepository reportsRepository) {
    return new ReportDetailsViewModel(analyticsRepository, localRepository, profileRepository, reportsRepository);
  }
}

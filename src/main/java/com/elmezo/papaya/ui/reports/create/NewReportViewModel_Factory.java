/*
 * Supplies NewReportViewModel instances to Dagger by drawing an AnalyticsRepository, a
 * LocalRepository and a ReportsRepository from the stored providers on each get() and passing them
 * to newInstance(), which calls the constructor. create() only stores the providers, and
 * newInstance() builds the view model from repositories already in hand, without going through
 * providers.
 */
package com.elmezo.papaya.ui.reports.create;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.LocalRepository;
import com.elmezo.papaya.repository.ReportsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewReportViewModel_Factory implements Factory<NewReportViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<ReportsRepository> reportsRepositoryProvider;

  public NewReportViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.reportsRepositoryProvider = reportsRepositoryProvider;
  }

  @Override
  public NewReportViewModel get() {
    // Arguments are fetched in constructor order (analytics, local, reports), and each call asks
    // the providers afresh and returns a new view model.
    return newInstance(analyticsRepositoryProvider.get(), localRepositoryProvider.get(), reportsRepositoryProvider.get());
  }

  public static NewReportViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ReportsRepository> reportsRepositoryProvider) {
    return new NewReportViewModel_Factory(analyticsRepositoryProvider, localRepositoryProvider, reportsRepositoryProvider);
  }

  /**
   * Parameter order has to match the NewReportViewModel constructor, because get() forwards its
   * three values in exactly this order.
   */
  public static NewReportViewModel newInstance(AnalyticsRepository analyticsRepository,
      LocalRepository localRepository, ReportsRepository reportsRepository) {
    return new NewReportViewModel(analyticsRepository, localRepository, reportsRepository);
  }
}

/*
 * Builds AnalyticsLogsViewModel instances for Dagger. get() pulls an AnalyticsRepository from the
 * stored provider and passes it to newInstance, which calls the constructor. create is a static
 * entry point that wraps a provider in a new factory.
 */
package com.elmezo.papaya.ui.settings.analytics;

import com.elmezo.papaya.repository.AnalyticsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsLogsViewModel_Factory implements Factory<AnalyticsLogsViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public AnalyticsLogsViewModel_Factory(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public AnalyticsLogsViewModel get() {
    // The repository is resolved on every call, so each get() yields a new view model.
    return newInstance(analyticsRepositoryProvider.get());
  }

  public static AnalyticsLogsViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new AnalyticsLogsViewModel_Factory(analyticsRepositoryProvider);
  }

  public static AnalyticsLogsViewModel newInstance(AnalyticsRepository analyticsRepository) {
    return new AnalyticsLogsViewModel(analyticsRepository);
  }
}

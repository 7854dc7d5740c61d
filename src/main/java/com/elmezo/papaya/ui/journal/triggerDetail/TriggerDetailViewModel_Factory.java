/*
 * Builds TriggerDetailViewModel instances for Dagger from four repository providers. The
 * constructor or create() stores the providers, and each get() pulls one value from every provider
 * and hands them to newInstance, which calls the view model constructor.
 */
package com.elmezo.papaya.ui.journal.triggerDetail;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.ApiRepository;
import com.elmezo.papaya.repository.JournalRepository;
import com.elmezo.papaya.repository.LocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TriggerDetailViewModel_Factory implements Factory<TriggerDetailViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<JournalRepository> journalRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public TriggerDetailViewModel_Factory(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.journalRepositoryProvider = journalRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public TriggerDetailViewModel get() {
    // Providers are asked in the constructor's parameter order on every call, so each get() yields
    // a new view model; whether the repositories it receives are new or shared is decided by the
    // providers.
    return newInstance(analyticsRepositoryProvider.get(), apiRepositoryProvider.get(), journalRepositoryProvider.get(), localRepositoryProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor; it holds no cache, so two calls give two
   * separate factories.
   */
  public static TriggerDetailViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new TriggerDetailViewModel_Factory(analyticsRepositoryProvider, apiRepositoryProvider, journalRepositoryProvider, localRepositoryProvider);
  }

  /**
   * Lets callers that already hold repository instances build the view model without providers,
   * passing them by position to the constructor.
   */
  public static TriggerDetailViewModel newInstance(AnalyticsRepository analyticsRepository,
      ApiRepository apiRepository, JournalRepository journalRepository,
      LocalRepository localRepository) {
    return new TriggerDetailViewModel(analyticsRepository, apiRepository, journalRepository, localRepository);
  }
}

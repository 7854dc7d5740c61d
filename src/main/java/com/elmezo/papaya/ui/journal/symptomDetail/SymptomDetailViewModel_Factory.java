/*
 * Builds SymptomDetailViewModel objects for Dagger from four providers: analytics, API, journal
 * and local repositories. The providers are stored once through the constructor or create(). Each
 * get() pulls a fresh value from every provider and passes them to newInstance, which calls the
 * view model constructor. No instance is kept here, so every get() returns a new view model.
 * Sharing of the repositories is decided by the supplied providers, not by this class.
 */
package com.elmezo.papaya.ui.journal.symptomDetail;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.ApiRepository;
import com.elmezo.papaya.repository.JournalRepository;
import com.elmezo.papaya.repository.LocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SymptomDetailViewModel_Factory implements Factory<SymptomDetailViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<JournalRepository> journalRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public SymptomDetailViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.journalRepositoryProvider = journalRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public SymptomDetailViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried as analytics, API,
    // journal, then local. If one throws, the providers after it are not called.
    return newInstance(analyticsRepositoryProvider.get(), apiRepositoryProvider.get(), journalRepositoryProvider.get(), localRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor that takes the same four providers in the same order.
   */
  public static SymptomDetailViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new SymptomDetailViewModel_Factory(analyticsRepositoryProvider, apiRepositoryProvider, journalRepositoryProvider, localRepositoryProvider);
  }

  /**
   * Constructs the view model straight from already obtained repositories. The parameter order
   * mirrors the view model constructor, so the two must change together.
   */
  public static SymptomDetailViewModel newInstance(AnalyticsRepository analyticsRepository,
      ApiRepository apiRepository, JournalRepository journalRepository,
      LocalRepository localRepository) {
    return new SymptomDetailViewModel(analyticsRepository, apiRepository, journalRepository, localRepository);
  }
}

/*
 * Builds TreatmentDetailViewModel objects for Dagger from five providers: analytics, API, Android
 * Context, journal and local repositories. The constructor or create() stores the providers. Each
 * get() draws one value from every provider and forwards them to newInstance, which calls the view
 * model constructor. This class keeps no instance, so each get() returns a new view model. Whether
 * the Context and repositories are shared is up to the providers passed in.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail;

import android.content.Context;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.ApiRepository;
import com.elmezo.papaya.repository.JournalRepository;
import com.elmezo.papaya.repository.LocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TreatmentDetailViewModel_Factory implements Factory<TreatmentDetailViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  /**
   * Supplies the Android Context that becomes the third constructor argument of the view model.
   */
  private final Provider<Context> contextProvider;

  private final Provider<JournalRepository> journalRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public TreatmentDetailViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider, Provider<Context> contextProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.contextProvider = contextProvider;
    this.journalRepositoryProvider = journalRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public TreatmentDetailViewModel get() {
    // Providers are called left to right: analytics, API, Context, journal, local. An exception in
    // an earlier one skips the rest.
    return newInstance(analyticsRepositoryProvider.get(), apiRepositoryProvider.get(), contextProvider.get(), journalRepositoryProvider.get(), localRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor. The parameter order must match the constructor.
   */
  public static TreatmentDetailViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider, Provider<Context> contextProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new TreatmentDetailViewModel_Factory(analyticsRepositoryProvider, apiRepositoryProvider, contextProvider, journalRepositoryProvider, localRepositoryProvider);
  }

  /**
   * Creates the view model from values the caller already holds, without any provider. Context
   * sits between the API and journal repositories, matching the view model constructor.
   */
  public static TreatmentDetailViewModel newInstance(AnalyticsRepository analyticsRepository,
      ApiRepository apiRepository, Context context, JournalRepository journalRepository,
      LocalRepository localRepository) {
    return new TreatmentDetailViewModel(analyticsRepository, apiRepository, context, journalRepository, localRepository);
  }
}

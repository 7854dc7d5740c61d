/*
 * Builds PhotosDetailViewModel objects for Dagger from an AnalyticsRepository, an ApiRepository
 * and a JournalRepository. The constructor or create stores one provider per repository. Each get
 * reads all three once and builds a new view model through newInstance. Because nothing is cached
 * here, two get calls return two distinct view models. They may still share repositories if the
 * providers return shared objects.
 */
package com.elmezo.papaya.ui.journal.photosDetail;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.ApiRepository;
import com.elmezo.papaya.repository.JournalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotosDetailViewModel_Factory implements Factory<PhotosDetailViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<JournalRepository> journalRepositoryProvider;

  public PhotosDetailViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.journalRepositoryProvider = journalRepositoryProvider;
  }

  @Override
  public PhotosDetailViewModel get() {
    // Analytics, then API, then journal: the same order as the PhotosDetailViewModel constructor
    // parameters.
    return newInstance(analyticsRepositoryProvider.get(), apiRepositoryProvider.get(), journalRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor; it wraps the providers but resolves none of them.
   */
  public static PhotosDetailViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider) {
    return new PhotosDetailViewModel_Factory(analyticsRepositoryProvider, apiRepositoryProvider, journalRepositoryProvider);
  }

  /**
   * Builds the view model from already-resolved repositories; callers must pass them in
   * constructor order.
   */
  public static PhotosDetailViewModel newInstance(AnalyticsRepository analyticsRepository,
      ApiRepository apiRepository, JournalRepository journalRepository) {
    return new PhotosDetailViewModel(analyticsRepository, apiRepository, journalRepository);
  }
}

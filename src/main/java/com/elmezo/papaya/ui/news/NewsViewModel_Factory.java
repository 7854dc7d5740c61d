/*
 * Builds NewsViewModel instances for Dagger from analytics, history, news and profile repository
 * providers. Providers are stored at construction; get() takes one value from each and passes them
 * to newInstance, which calls the NewsViewModel constructor.
 */
package com.elmezo.papaya.ui.news;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.HistoryRepository;
import com.elmezo.papaya.repository.NewsRepository;
import com.elmezo.papaya.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsViewModel_Factory implements Factory<NewsViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public NewsViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public NewsViewModel get() {
    // Called once per requested view model; each call asks every provider again, in constructor
    // order, and returns a new NewsViewModel. An exception from any provider stops construction.
    return newInstance(analyticsRepositoryProvider.get(), historyRepositoryProvider.get(), newsRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor; returns a new factory each time.
   */
  public static NewsViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new NewsViewModel_Factory(analyticsRepositoryProvider, historyRepositoryProvider, newsRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Builds the view model directly from repositories already in hand, passing them positionally to
   * the constructor.
   */
  public static NewsViewModel newInstance(AnalyticsRepository analyticsRepository,
      HistoryRepository historyRepository, NewsRepository newsRepository,
      ProfileRepository profileRepository) {
    return new NewsViewModel(analyticsRepository, historyRepository, newsRepository, profileRepository);
  }
}

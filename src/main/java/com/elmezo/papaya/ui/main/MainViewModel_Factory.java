/*
 * Builds MainViewModel instances for Dagger from seven repository providers: analytics, history,
 * journal, local, notifications, profile and surveys. The constructor or create() stores one
 * provider per repository; get() draws one value from each and passes them to newInstance, which
 * calls the MainViewModel constructor. No other state is kept between calls.
 */
package com.elmezo.papaya.ui.main;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.HistoryRepository;
import com.elmezo.papaya.repository.JournalRepository;
import com.elmezo.papaya.repository.LocalRepository;
import com.elmezo.papaya.repository.NotificationsRepository;
import com.elmezo.papaya.repository.ProfileRepository;
import com.elmezo.papaya.repository.SurveysRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<JournalRepository> journalRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<SurveysRepository> surveysRepositoryProvider;

  /**
   * All seven providers are stored as given; none is called here, so no repository is obtained
   * until get() runs.
   */
  public MainViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SurveysRepository> surveysRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.journalRepositoryProvider = journalRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.surveysRepositoryProvider = surveysRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call asks all seven providers once, in constructor order, and returns a new
    // MainViewModel; whether the repositories are fresh or shared depends on how the providers are
    // scoped. If any provider throws, no view model is built.
    return newInstance(analyticsRepositoryProvider.get(), historyRepositoryProvider.get(), journalRepositoryProvider.get(), localRepositoryProvider.get(), notificationsRepositoryProvider.get(), profileRepositoryProvider.get(), surveysRepositoryProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor; each call returns a separate factory.
   */
  public static MainViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SurveysRepository> surveysRepositoryProvider) {
    return new MainViewModel_Factory(analyticsRepositoryProvider, historyRepositoryProvider, journalRepositoryProvider, localRepositoryProvider, notificationsRepositoryProvider, profileRepositoryProvider, surveysRepositoryProvider);
  }

  /**
   * Builds the view model from repositories the caller already holds, bypassing the providers. The
   * parameter order must match the MainViewModel constructor, since values are passed straight
   * through by position.
   */
  public static MainViewModel newInstance(AnalyticsRepository analyticsRepository,
      HistoryRepository historyRepository, JournalRepository journalRepository,
      LocalRepository localRepository, NotificationsRepository notificationsRepository,
      ProfileRepository profileRepository, SurveysRepository surveysRepository) {
    return new MainViewModel(analyticsRepository, historyRepository, journalRepository, localRepository, notificationsRepository, profileRepository, surveysRepository);
  }
}

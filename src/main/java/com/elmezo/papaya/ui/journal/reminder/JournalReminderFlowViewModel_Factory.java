/*
 * Builds JournalReminderFlowViewModel objects for Dagger from three providers: analytics, journal
 * and notifications repositories. The constructor or create() stores the providers. Each get()
 * asks every provider for a value and hands the three results to newInstance, which calls the view
 * model constructor. This class caches nothing, so each get() yields a new view model. Whether the
 * repositories behind it are shared depends only on the providers supplied.
 */
package com.elmezo.papaya.ui.journal.reminder;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.JournalRepository;
import com.elmezo.papaya.repository.NotificationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JournalReminderFlowViewModel_Factory implements Factory<JournalReminderFlowViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<JournalRepository> journalRepositoryProvider;

  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  public JournalReminderFlowViewModel_Factory(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.journalRepositoryProvider = journalRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  @Override
  public JournalReminderFlowViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in the order analytics,
    // journal, notifications. An exception from one provider means the later ones are never asked.
    return newInstance(analyticsRepositoryProvider.get(), journalRepositoryProvider.get(), notificationsRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. Callers can obtain a factory without
   * naming the constructor.
   */
  public static JournalReminderFlowViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    return new JournalReminderFlowViewModel_Factory(analyticsRepositoryProvider, journalRepositoryProvider, notificationsRepositoryProvider);
  }

  /**
   * Builds a view model directly from repositories the caller already holds, bypassing the
   * providers. The argument order must match the view model constructor.
   */
  public static JournalReminderFlowViewModel newInstance(AnalyticsRepository analyticsRepository,
      JournalRepository journalRepository, NotificationsRepository notificationsRepository) {
    return new JournalReminderFlowViewModel(analyticsRepository, journalRepository, notificationsRepository);
  }
}

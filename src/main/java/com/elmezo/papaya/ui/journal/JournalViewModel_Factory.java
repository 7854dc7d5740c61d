/*
 * Builds JournalViewModel objects for Dagger from a JournalRepository and a ProfileRepository.
 * Each get call reads both stored providers once, in that order, and builds a new view model
 * through newInstance. Nothing is cached between calls.
 */
package com.elmezo.papaya.ui.journal;

import com.elmezo.papaya.repository.JournalRepository;
import com.elmezo.papaya.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JournalViewModel_Factory implements Factory<JournalViewModel> {
  private final Provider<JournalRepository> journalRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public JournalViewModel_Factory(Provider<JournalRepository> journalRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.journalRepositoryProvider = journalRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public JournalViewModel get() {
    // Journal repository first, then profile repository, matching the JournalViewModel
    // constructor.
    return newInstance(journalRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static JournalViewModel_Factory create(
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new JournalViewModel_Factory(journalRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Builds the view model directly from already-resolved repositories, bypassing the providers.
   */
  public static JournalViewModel newInstance(JournalRepository journalRepository,
      ProfileRepository profileRepository) {
    return new JournalViewModel(journalRepository, profileRepository);
  }
}

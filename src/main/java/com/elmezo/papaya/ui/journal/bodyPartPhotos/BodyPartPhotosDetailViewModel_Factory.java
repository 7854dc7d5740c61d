/*
 * Builds BodyPartPhotosDetailViewModel objects for Dagger from a single JournalRepository
 * provider. The constructor or create stores the provider. Each get reads it once and passes the
 * result through newInstance to the view model constructor, returning a new view model every time.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos;

import com.elmezo.papaya.repository.JournalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BodyPartPhotosDetailViewModel_Factory implements Factory<BodyPartPhotosDetailViewModel> {
  private final Provider<JournalRepository> journalRepositoryProvider;

  public BodyPartPhotosDetailViewModel_Factory(
      Provider<JournalRepository> journalRepositoryProvider) {
    this.journalRepositoryProvider = journalRepositoryProvider;
  }

  @Override
  public BodyPartPhotosDetailViewModel get() {
    // One provider read per call, so a provider that returns new repositories yields a different
    // repository for each view model.
    return newInstance(journalRepositoryProvider.get());
  }

  public static BodyPartPhotosDetailViewModel_Factory create(
      Provider<JournalRepository> journalRepositoryProvider) {
    return new BodyPartPhotosDetailViewModel_Factory(journalRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold a JournalRepository.
   */
  public static BodyPartPhotosDetailViewModel newInstance(JournalRepository journalRepository) {
    return new BodyPartPhotosDetailViewModel(journalRepository);
  }
}

/*
 * Builds SelectionWithSearchViewModel objects for Dagger. The factory wraps a single Provider of
 * LocalRepository, and each get() obtains a repository from it and passes it to newInstance, which
 * calls the view model's constructor.
 */
package com.elmezo.papaya.ui.selection_with_search;

import com.elmezo.papaya.repository.LocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectionWithSearchViewModel_Factory implements Factory<SelectionWithSearchViewModel> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public SelectionWithSearchViewModel_Factory(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public SelectionWithSearchViewModel get() {
    // The provider is consulted on every call, so the repository instance depends on how Dagger
    // scopes LocalRepository.
    return newInstance(localRepositoryProvider.get());
  }

  public static SelectionWithSearchViewModel_Factory create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new SelectionWithSearchViewModel_Factory(localRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already have a LocalRepository.
   */
  public static SelectionWithSearchViewModel newInstance(LocalRepository localRepository) {
    return new SelectionWithSearchViewModel(localRepository);
  }
}

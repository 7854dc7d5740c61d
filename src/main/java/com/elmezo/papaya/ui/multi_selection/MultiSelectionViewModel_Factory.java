/*
 * Builds MultiSelectionViewModel instances for Dagger from a single LocalRepository provider,
 * stored at construction and read on each get().
 */
package com.elmezo.papaya.ui.multi_selection;

import com.elmezo.papaya.repository.LocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiSelectionViewModel_Factory implements Factory<MultiSelectionViewModel> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public MultiSelectionViewModel_Factory(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public MultiSelectionViewModel get() {
    // Every call obtains a repository from the provider and wraps it in a new view model; the
    // factory keeps no reference to earlier results.
    return newInstance(localRepositoryProvider.get());
  }

  public static MultiSelectionViewModel_Factory create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new MultiSelectionViewModel_Factory(localRepositoryProvider);
  }

  public static MultiSelectionViewModel newInstance(LocalRepository localRepository) {
    return new MultiSelectionViewModel(localRepository);
  }
}

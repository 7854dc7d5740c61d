/*
 * Supplies ReportPhotosBodyMapViewModel instances to Dagger with a SavedStateHandle as the only
 * dependency: get() reads the handle from the stored provider and passes it to newInstance(),
 * which calls the constructor.
 */
package com.elmezo.papaya.ui.reports.details.bodymap;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportPhotosBodyMapViewModel_Factory implements Factory<ReportPhotosBodyMapViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ReportPhotosBodyMapViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ReportPhotosBodyMapViewModel get() {
    // The handle is taken from the provider at each call, so every new view model receives
    // whatever handle the provider yields at that moment.
    return newInstance(savedStateHandleProvider.get());
  }

  public static ReportPhotosBodyMapViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ReportPhotosBodyMapViewModel_Factory(savedStateHandleProvider);
  }

  public static ReportPhotosBodyMapViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new ReportPhotosBodyMapViewModel(savedStateHandle);
  }
}

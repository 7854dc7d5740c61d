/*
 * Builds ReportPhotosDetailsViewModel objects for Dagger. The factory keeps a Provider of
 * SavedStateHandle, and each get() takes a handle from it and passes it to newInstance, which
 * calls the view model's constructor.
 */
package com.elmezo.papaya.ui.reports.details.bodymap.photos;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportPhotosDetailsViewModel_Factory implements Factory<ReportPhotosDetailsViewModel> {
  /**
   * Queried once on every get(), so each view model gets whatever handle the provider returns at
   * that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ReportPhotosDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ReportPhotosDetailsViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static ReportPhotosDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ReportPhotosDetailsViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Skips the provider entirely, for callers that already hold a SavedStateHandle.
   */
  public static ReportPhotosDetailsViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new ReportPhotosDetailsViewModel(savedStateHandle);
  }
}

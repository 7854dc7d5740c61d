/*
 * Registers ReportPhotosDetailsViewModel in two Dagger map multibindings keyed lazily by its
 * class. KeyModule contributes the flag true, and BindsModule contributes the view model itself,
 * typed as ViewModel.
 */
package com.elmezo.papaya.ui.reports.details.bodymap.photos;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportPhotosDetailsViewModel_HiltModules {
  /**
   * Private so the outer class is never instantiated; it only groups the two modules.
   */
  private ReportPhotosDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReportPhotosDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction logic: the map entry is whatever Dagger supplies for
     * ReportPhotosDetailsViewModel, exposed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ReportPhotosDetailsViewModel.class)
    public abstract ViewModel binds(ReportPhotosDetailsViewModel vm);
  }
}

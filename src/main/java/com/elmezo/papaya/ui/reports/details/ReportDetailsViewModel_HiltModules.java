/*
 * Puts ReportDetailsViewModel into two Dagger map multibindings keyed lazily by its class:
 * BindsModule contributes the injected instance as a ViewModel value, and KeyModule contributes
 * true for the same key, allowing a membership check that builds no view model.
 */
package com.elmezo.papaya.ui.reports.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportDetailsViewModel_HiltModules {
  private ReportDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReportDetailsViewModel.class)
    public abstract ViewModel binds(ReportDetailsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReportDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

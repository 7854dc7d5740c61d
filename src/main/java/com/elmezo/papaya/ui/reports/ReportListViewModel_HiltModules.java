/*
 * Registers ReportListViewModel under its class key in two Dagger map multibindings: BindsModule
 * maps the key to the injected instance typed as ViewModel, and KeyModule maps the same key to
 * true, so the key can be looked up without building the view model.
 */
package com.elmezo.papaya.ui.reports;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportListViewModel_HiltModules {
  private ReportListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReportListViewModel.class)
    public abstract ViewModel binds(ReportListViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReportListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

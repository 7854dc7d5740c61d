/*
 * Places NewReportViewModel in two Dagger map multibindings under a lazy class key: BindsModule
 * binds the injected instance as a ViewModel entry, while KeyModule stores true under the same key
 * so presence can be checked without constructing anything.
 */
package com.elmezo.papaya.ui.reports.create;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewReportViewModel_HiltModules {
  private NewReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewReportViewModel.class)
    public abstract ViewModel binds(NewReportViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

/*
 * Adds ReportPhotosBodyMapViewModel to two Dagger map multibindings using its class as a lazy key:
 * BindsModule maps that key to the injected instance seen as a ViewModel, and KeyModule maps it to
 * true, so the key's presence can be tested without constructing the view model.
 */
package com.elmezo.papaya.ui.reports.details.bodymap;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportPhotosBodyMapViewModel_HiltModules {
  private ReportPhotosBodyMapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReportPhotosBodyMapViewModel.class)
    public abstract ViewModel binds(ReportPhotosBodyMapViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReportPhotosBodyMapViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

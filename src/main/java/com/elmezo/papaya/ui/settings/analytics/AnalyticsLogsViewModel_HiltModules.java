/*
 * Registers AnalyticsLogsViewModel in Hilt's view-model maps. BindsModule puts the instance, typed
 * as ViewModel, into a map keyed lazily by its class, and KeyModule maps the same key to true to
 * mark the class as available.
 */
package com.elmezo.papaya.ui.settings.analytics;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AnalyticsLogsViewModel_HiltModules {
  private AnalyticsLogsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AnalyticsLogsViewModel.class)
    public abstract ViewModel binds(AnalyticsLogsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AnalyticsLogsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

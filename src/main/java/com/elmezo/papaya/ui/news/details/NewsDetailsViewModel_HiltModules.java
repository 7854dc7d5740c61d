/*
 * Registers NewsDetailsViewModel with the dependency graph through two map contributions under the
 * same lazy class key. BindsModule exposes the instance as a ViewModel, and KeyModule adds a true
 * flag so the key alone shows that the binding exists.
 */
package com.elmezo.papaya.ui.news.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewsDetailsViewModel_HiltModules {
  private NewsDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NewsDetailsViewModel.class)
    public abstract ViewModel binds(NewsDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewsDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

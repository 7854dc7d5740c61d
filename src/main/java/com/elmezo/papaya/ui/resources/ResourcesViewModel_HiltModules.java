/*
 * Registers ResourcesViewModel in two Dagger map multibindings under the same lazy class key.
 * KeyModule maps the class to true, and BindsModule maps it to the view model instance typed as
 * ViewModel.
 */
package com.elmezo.papaya.ui.resources;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ResourcesViewModel_HiltModules {
  private ResourcesViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ResourcesViewModel.class)
    public static boolean provide() {
      // The value is a constant; only the presence of the entry under this class key carries
      // meaning.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ResourcesViewModel.class)
    public abstract ViewModel binds(ResourcesViewModel vm);
  }
}

/*
 * Adds SelectionWithSearchViewModel to two Dagger class-keyed map multibindings. KeyModule puts
 * true under the view model's class, and BindsModule puts the view model, upcast to ViewModel,
 * under that same lazy key.
 */
package com.elmezo.papaya.ui.selection_with_search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelectionWithSearchViewModel_HiltModules {
  private SelectionWithSearchViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelectionWithSearchViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * Private constructor on an abstract module: Dagger only reads the binds declaration and never
     * creates this class.
     */
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SelectionWithSearchViewModel.class)
    public abstract ViewModel binds(SelectionWithSearchViewModel vm);
  }
}

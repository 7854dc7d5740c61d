/*
 * Adds JournalViewModel to Dagger's class-keyed maps. BindsModule maps the class to the injected
 * instance as a ViewModel, and KeyModule maps the same class to true. Both entries use
 * LazyClassKey, so the key is a class name and the class need not be loaded up front.
 */
package com.elmezo.papaya.ui.journal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class JournalViewModel_HiltModules {
  private JournalViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(JournalViewModel.class)
    public abstract ViewModel binds(JournalViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(JournalViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

/*
 * Registers TriggerDetailViewModel with Hilt's view model maps: BindsModule adds the instance as a
 * ViewModel under its class key, and KeyModule adds the constant true under the same key. The
 * private constructors keep these holders from being instantiated.
 */
package com.elmezo.papaya.ui.journal.triggerDetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TriggerDetailViewModel_HiltModules {
  private TriggerDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TriggerDetailViewModel.class)
    public abstract ViewModel binds(TriggerDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TriggerDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

/*
 * Makes SurveysViewModel available through Hilt's view-model maps. BindsModule adds the instance
 * as a ViewModel under its lazy class key, and KeyModule maps the same key to true. Neither holder
 * class can be instantiated.
 */
package com.elmezo.papaya.ui.surveys;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SurveysViewModel_HiltModules {
  private SurveysViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SurveysViewModel.class)
    public abstract ViewModel binds(SurveysViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SurveysViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

/*
 * Registers SurveyDetailsViewModel in Hilt's view-model maps. BindsModule adds the instance,
 * upcast to ViewModel, under a lazy class key, and KeyModule maps that same key to true to record
 * the class as injectable. Both holder classes have private constructors.
 */
package com.elmezo.papaya.ui.surveys.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SurveyDetailsViewModel_HiltModules {
  private SurveyDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SurveyDetailsViewModel.class)
    public abstract ViewModel binds(SurveyDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SurveyDetailsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

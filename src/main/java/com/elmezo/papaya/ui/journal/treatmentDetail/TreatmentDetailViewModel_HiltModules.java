/*
 * Enters TreatmentDetailViewModel into two Dagger map multibindings keyed by its class. KeyModule
 * maps the class to true, and BindsModule maps the same class to the view model as a ViewModel.
 * Private constructors keep all three holder classes from being instantiated.
 */
package com.elmezo.papaya.ui.journal.treatmentDetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TreatmentDetailViewModel_HiltModules {
  private TreatmentDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TreatmentDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TreatmentDetailViewModel.class)
    public abstract ViewModel binds(TreatmentDetailViewModel vm);
  }
}

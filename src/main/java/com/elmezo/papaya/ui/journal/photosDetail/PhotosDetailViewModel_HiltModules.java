/*
 * Adds PhotosDetailViewModel to Dagger's class-keyed maps. BindsModule maps the class to the
 * injected instance as a ViewModel, and KeyModule maps the same class to true. LazyClassKey keys
 * both entries by class name, so the class is not loaded until used.
 */
package com.elmezo.papaya.ui.journal.photosDetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PhotosDetailViewModel_HiltModules {
  private PhotosDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PhotosDetailViewModel.class)
    public abstract ViewModel binds(PhotosDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is constant; the meaningful part of this entry is the class key it adds.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PhotosDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

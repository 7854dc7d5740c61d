/*
 * Registers BodyPartPhotosDetailViewModel in Dagger's class-keyed maps. BindsModule maps the class
 * to the injected instance as a ViewModel, and KeyModule maps it to true. LazyClassKey stores the
 * key as a class name so the class is not loaded when the map is assembled.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BodyPartPhotosDetailViewModel_HiltModules {
  private BodyPartPhotosDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds has no body, so Dagger supplies the injected view model itself as the map value,
     * upcast to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BodyPartPhotosDetailViewModel.class)
    public abstract ViewModel binds(BodyPartPhotosDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BodyPartPhotosDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

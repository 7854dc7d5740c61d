/*
 * Exposes the BodyPartPhotosDetailViewModel KeyModule entry as a Dagger Factory of Boolean. get
 * and the static provide both delegate to KeyModule.provide, which returns true.
 */
package com.elmezo.papaya.ui.journal.bodyPartPhotos;

import dagger.internal.Factory;

public final class BodyPartPhotosDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BodyPartPhotosDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BodyPartPhotosDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on the first create call, so every create returns the same
   * lazily built instance.
   */
  private static final class InstanceHolder {
    private static final BodyPartPhotosDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BodyPartPhotosDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes the PhotosDetailViewModel KeyModule entry as a Dagger Factory of Boolean. get and
 * provide both forward to KeyModule.provide, which returns true.
 */
package com.elmezo.papaya.ui.journal.photosDetail;

import dagger.internal.Factory;

public final class PhotosDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PhotosDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PhotosDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes the holder on the first create call, giving one lazily built, stateless
   * instance.
   */
  private static final class InstanceHolder {
    private static final PhotosDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotosDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

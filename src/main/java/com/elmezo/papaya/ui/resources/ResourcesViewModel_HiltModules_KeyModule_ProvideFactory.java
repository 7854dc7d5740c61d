/*
 * Exposes ResourcesViewModel's KeyModule flag as a Factory of Boolean. get() and provide() both
 * return true through KeyModule.provide(), and create() always returns one lazily built shared
 * instance.
 */
package com.elmezo.papaya.ui.resources;

import dagger.internal.Factory;

public final class ResourcesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ResourcesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ResourcesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The instance is stateless, so one copy serves all callers; holder-class initialization
     * defers its creation to the first create().
     */
    private static final ResourcesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResourcesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

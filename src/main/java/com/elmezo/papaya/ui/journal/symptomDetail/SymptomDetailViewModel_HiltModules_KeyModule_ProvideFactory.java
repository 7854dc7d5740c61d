/*
 * Wraps KeyModule.provide, which always returns true, as a Dagger Factory. A single stateless
 * instance is shared by all callers.
 */
package com.elmezo.papaya.ui.journal.symptomDetail;

import dagger.internal.Factory;

public final class SymptomDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the boolean from provide so it fits Factory<Boolean>.
    return provide();
  }

  public static SymptomDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SymptomDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class idiom: INSTANCE is created once, when create() first touches this nested class.
   */
  private static final class InstanceHolder {
    private static final SymptomDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SymptomDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

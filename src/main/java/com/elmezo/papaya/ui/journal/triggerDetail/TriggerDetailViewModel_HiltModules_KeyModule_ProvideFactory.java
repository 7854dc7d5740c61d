/*
 * Dagger factory for the boolean that KeyModule contributes for TriggerDetailViewModel; get() and
 * provide() both delegate to KeyModule.provide(), which returns true.
 */
package com.elmezo.papaya.ui.journal.triggerDetail;

import dagger.internal.Factory;

public final class TriggerDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TriggerDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TriggerDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on first create(), so every create() returns the same
   * stateless instance.
   */
  private static final class InstanceHolder {
    private static final TriggerDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TriggerDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

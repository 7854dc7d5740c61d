/*
 * Exposes the JournalViewModel KeyModule entry as a Dagger Factory of Boolean. Both get and
 * provide forward to KeyModule.provide, which returns true.
 */
package com.elmezo.papaya.ui.journal;

import dagger.internal.Factory;

public final class JournalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JournalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JournalViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on the first create call, so the one stateless instance is
   * built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final JournalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JournalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

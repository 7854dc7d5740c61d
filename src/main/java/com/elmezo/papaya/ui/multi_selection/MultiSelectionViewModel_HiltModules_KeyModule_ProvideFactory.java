/*
 * Dagger factory for the true flag that KeyModule contributes for MultiSelectionViewModel; get()
 * boxes the result of provide(), which delegates to KeyModule.
 */
package com.elmezo.papaya.ui.multi_selection;

import dagger.internal.Factory;

public final class MultiSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MultiSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MultiSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized once on first create(), giving all callers one shared instance.
   */
  private static final class InstanceHolder {
    private static final MultiSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MultiSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

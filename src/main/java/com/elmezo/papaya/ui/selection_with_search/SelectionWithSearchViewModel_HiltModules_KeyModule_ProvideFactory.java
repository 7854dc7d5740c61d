/*
 * Supplies the KeyModule flag for SelectionWithSearchViewModel as a Factory of Boolean. Every path
 * ends in KeyModule.provide(), which returns true, and create() shares one lazily created
 * instance.
 */
package com.elmezo.papaya.ui.selection_with_search;

import dagger.internal.Factory;

public final class SelectionWithSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true from provide() into the Boolean that Factory requires.
    return provide();
  }

  public static SelectionWithSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectionWithSearchViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SelectionWithSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectionWithSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

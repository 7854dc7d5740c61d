/*
 * Wraps KeyModule.provide() as a Dagger Boolean factory, so get() and provide() both forward to it
 * and return true. create() returns a single shared instance that a nested holder class
 * initialises on first access.
 */
package com.elmezo.papaya.ui.surveys;

import dagger.internal.Factory;

public final class SurveysViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SurveysViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SurveysViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SurveysViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SurveysViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

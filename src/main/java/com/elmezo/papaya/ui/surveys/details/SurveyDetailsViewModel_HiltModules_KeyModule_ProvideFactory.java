/*
 * Adapts KeyModule.provide() to a Dagger Factory of Boolean, so get() and the static provide()
 * forward to it and yield true. create() returns one shared instance kept in a nested holder
 * class, which the JVM initialises lazily.
 */
package com.elmezo.papaya.ui.surveys.details;

import dagger.internal.Factory;

public final class SurveyDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SurveyDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SurveyDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SurveyDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SurveyDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

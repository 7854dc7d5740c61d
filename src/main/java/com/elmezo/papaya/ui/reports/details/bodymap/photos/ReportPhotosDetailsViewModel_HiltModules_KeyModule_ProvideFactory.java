/*
 * Serves KeyModule's flag as a Factory of Boolean. Both get() and the static provide() delegate to
 * KeyModule.provide(), so every call yields true.
 */
package com.elmezo.papaya.ui.reports.details.bodymap.photos;

import dagger.internal.Factory;

public final class ReportPhotosDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportPhotosDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportPhotosDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes INSTANCE when this holder is first touched by create(), so the single
   * shared factory is built lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final ReportPhotosDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportPhotosDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

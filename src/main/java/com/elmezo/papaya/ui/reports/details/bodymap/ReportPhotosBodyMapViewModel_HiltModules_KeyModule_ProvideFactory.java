/*
 * Adapts ReportPhotosBodyMapViewModel_HiltModules.KeyModule.provide() to a Dagger
 * Factory<Boolean>; with no state to hold, one instance serves every caller of create().
 */
package com.elmezo.papaya.ui.reports.details.bodymap;

import dagger.internal.Factory;

public final class ReportPhotosBodyMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportPhotosBodyMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportPhotosBodyMapViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazily initialized holder: the JVM creates INSTANCE once, when create() first reads this
   * nested class.
   */
  private static final class InstanceHolder {
    private static final ReportPhotosBodyMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportPhotosBodyMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Wraps NewReportViewModel_HiltModules.KeyModule.provide() in a stateless Factory<Boolean>, and
 * create() always returns the single cached instance.
 */
package com.elmezo.papaya.ui.reports.create;

import dagger.internal.Factory;

public final class NewReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewReportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: INSTANCE is built lazily on first access to create(), once, with thread
   * safety coming from JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final NewReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

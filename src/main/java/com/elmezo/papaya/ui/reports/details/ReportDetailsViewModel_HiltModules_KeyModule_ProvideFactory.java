/*
 * Turns ReportDetailsViewModel_HiltModules.KeyModule.provide() into a Dagger Factory<Boolean>;
 * having no fields, it is shared through the single instance returned by create().
 */
package com.elmezo.papaya.ui.reports.details;

import dagger.internal.Factory;

public final class ReportDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE lives in a nested class so it is created only when create() first touches it, exactly
   * once per class loader.
   */
  private static final class InstanceHolder {
    private static final ReportDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

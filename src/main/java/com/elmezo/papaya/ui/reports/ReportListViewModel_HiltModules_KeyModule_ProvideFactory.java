/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>; the factory keeps no state, so
 * create() hands back one shared instance.
 */
package com.elmezo.papaya.ui.reports;

import dagger.internal.Factory;

public final class ReportListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers building INSTANCE until create() first reads it, and JVM class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final ReportListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

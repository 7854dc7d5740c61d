/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean, so get() and the static provide()
 * both return its true value. create() hands back one shared instance kept in a nested holder
 * class, which the JVM builds on first use.
 */
package com.elmezo.papaya.ui.settings.analytics;

import dagger.internal.Factory;

public final class AnalyticsLogsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AnalyticsLogsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AnalyticsLogsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AnalyticsLogsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnalyticsLogsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

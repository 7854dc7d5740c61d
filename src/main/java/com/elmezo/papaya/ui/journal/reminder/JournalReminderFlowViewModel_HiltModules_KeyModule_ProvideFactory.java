/*
 * Exposes the constant true from KeyModule.provide as a Dagger Factory. Because the factory holds
 * no state, one shared instance serves every caller.
 */
package com.elmezo.papaya.ui.journal.reminder;

import dagger.internal.Factory;

public final class JournalReminderFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide into a Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static JournalReminderFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JournalReminderFlowViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class, and so INSTANCE, once, on the first create() call
   * rather than when the outer class loads.
   */
  private static final class InstanceHolder {
    private static final JournalReminderFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JournalReminderFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

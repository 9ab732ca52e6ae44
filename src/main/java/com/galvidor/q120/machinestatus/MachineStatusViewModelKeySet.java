/*
 * Provides the key-set flag for MachineStatusViewModel, qualified as HiltViewModelMap.KeySet.
 * isEnabled returns KeyModule.provide, which is always true, and get wraps that value as a
 * Boolean.
 */
package com.galvidor.q120.machinestatus;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class MachineStatusViewModelKeySet implements Factory<Boolean> {
  public static boolean isEnabled() {
    return MachineStatusHiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Returns the shared holder instance rather than allocating a new one. The holder is initialized
   * when KeySetHolder first loads.
   */
  public static MachineStatusViewModelKeySet create() {
    return KeySetHolder.INSTANCE;
  }

  public static final class KeySetHolder {
    public static final MachineStatusViewModelKeySet INSTANCE = new MachineStatusViewModelKeySet();

    public static MachineStatusViewModelKeySet instance() {
      return INSTANCE;
    }
  }
}

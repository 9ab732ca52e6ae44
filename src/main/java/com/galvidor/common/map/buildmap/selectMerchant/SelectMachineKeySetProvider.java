/*
 * Supplies the key-set entry for SelectMachineViewModel by delegating to KeyModule.provideEnabled,
 * which always returns true. The factory keeps no state, so the single instance held by
 * InstanceHolder serves every caller.
 */
package com.galvidor.common.map.buildmap.selectMerchant;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class SelectMachineKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeyEnabled();
  }

  public static boolean provideKeyEnabled() {
    return SelectMachineHiltModules.KeyModule.provideEnabled();
  }

  public static SelectMachineKeySetProvider getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * Holder class: INSTANCE is created when this class is first initialized, which the JVM performs
   * once.
   */
  public static final class InstanceHolder {
    public static final SelectMachineKeySetProvider INSTANCE = new SelectMachineKeySetProvider();

    public static SelectMachineKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}

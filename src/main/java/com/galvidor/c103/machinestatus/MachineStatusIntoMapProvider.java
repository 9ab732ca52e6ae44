/*
 * Dagger factory that supplies the Boolean entry for the machine-status view model in the key-set
 * map. get delegates to isMachineStatusEnabled, which returns what
 * MachineStatusProvidesModule.provideEnabled gives, namely true. create hands out the one shared
 * instance held by InstanceHolder instead of building a new factory.
 */
package com.galvidor.c103.machinestatus;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class MachineStatusIntoMapProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isMachineStatusEnabled();
  }

  public static boolean isMachineStatusEnabled() {
    return MachineStatusViewModelModule.MachineStatusProvidesModule.provideEnabled();
  }

  public static MachineStatusIntoMapProvider create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final MachineStatusIntoMapProvider INSTANCE = new MachineStatusIntoMapProvider();

    public static MachineStatusIntoMapProvider getInstance() {
      return INSTANCE;
    }
  }
}

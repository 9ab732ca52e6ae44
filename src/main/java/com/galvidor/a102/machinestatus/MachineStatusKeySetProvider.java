package com.galvidor.a102.machinestatus;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class MachineStatusKeySetProvider implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    return MachineStatusViewModelModule.MachineStatusKeyModule.isEnabled();
  }

  public static MachineStatusKeySetProvider create() {
    return MachineStatusKeySetHolder.getInstance();
  }

  public static final class MachineStatusKeySetHolder {
    public static final MachineStatusKeySetProvider INSTANCE = new MachineStatusKeySetProvider();

    public static MachineStatusKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}

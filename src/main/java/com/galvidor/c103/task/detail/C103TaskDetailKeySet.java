package com.galvidor.c103.task.detail;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class C103TaskDetailKeySet implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return provideValue();
  }

  public static boolean provideValue() {
    // Returns the always-true value from KeyModule.
    return C103TaskDetailHiltModule.KeyModule.provideKey();
  }

  /**
   * Each call yields the single shared instance from InstanceHolder.
   */
  public static C103TaskDetailKeySet create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final C103TaskDetailKeySet INSTANCE = new C103TaskDetailKeySet();

    public static C103TaskDetailKeySet getInstance() {
      return INSTANCE;
    }
  }
}

package com.galvidor.c103.map.point;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class C103PointEditKeySet implements u738b<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the always-true flag from KeyModule.
    return provideValue();
  }

  public static boolean provideValue() {
    return C103PointEditViewModelHiltModule.KeyModule.provideKey();
  }

  /**
   * Every call returns the same shared instance created once in InstanceHolder.
   */
  public static C103PointEditKeySet create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final C103PointEditKeySet INSTANCE = new C103PointEditKeySet();

    public static C103PointEditKeySet getInstance() {
      return INSTANCE;
    }
  }
}

package com.galvidor.c103.map.x221line;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class X221LineDetailKeySet implements u738b<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the always-true value from KeyModule.
    return provideValue();
  }

  public static boolean provideValue() {
    return X221LineDetailHiltModule.KeyModule.provideKey();
  }

  /**
   * Always hands back the single instance held in InstanceHolder.
   */
  public static X221LineDetailKeySet create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final X221LineDetailKeySet INSTANCE = new X221LineDetailKeySet();

    public static X221LineDetailKeySet getInstance() {
      return INSTANCE;
    }
  }
}

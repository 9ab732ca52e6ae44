package com.galvidor.c103.task.detail;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class X221TaskDetailKeySet implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return provideValue();
  }

  public static boolean provideValue() {
    // Delegates to KeyModule.provideKey, which always returns true.
    return X221TaskDetailHiltModule.KeyModule.provideKey();
  }

  /**
   * Every call returns the same instance created once in InstanceHolder.
   */
  public static X221TaskDetailKeySet create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final X221TaskDetailKeySet INSTANCE = new X221TaskDetailKeySet();

    public static X221TaskDetailKeySet getInstance() {
      return INSTANCE;
    }
  }
}

package com.galvidor.common.addFixedLine;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class NewFixedLineKeySet implements u738b<Boolean> {
  /**
   * Delegates to the key module so the value is defined once; it is always true.
   */
  public static boolean provideKey() {
    return NewFixedLineHiltModule.NewFixedLineKeyModule.provideKey();
  }

  /**
   * Every call returns the same shared instance.
   */
  public static NewFixedLineKeySet create() {
    return InstanceHolder.instance();
  }

  @Override
  public Boolean get() {
    return provideKey();
  }

  public static final class InstanceHolder {
    public static final NewFixedLineKeySet INSTANCE = new NewFixedLineKeySet();

    public static NewFixedLineKeySet instance() {
      return INSTANCE;
    }
  }
}

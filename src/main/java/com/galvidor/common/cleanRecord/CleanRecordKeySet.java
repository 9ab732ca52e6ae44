package com.galvidor.common.cleanRecord;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class CleanRecordKeySet implements u738b<Boolean> {
  /**
   * Same value as the key module, which always returns true.
   */
  public static boolean provideKey() {
    return CleanRecordHiltModule.CleanRecordKeyModule.provideKey();
  }

  /**
   * Every call returns one shared instance.
   */
  public static CleanRecordKeySet create() {
    return InstanceHolder.instance();
  }

  @Override
  public Boolean get() {
    return provideKey();
  }

  public static final class InstanceHolder {
    public static final CleanRecordKeySet INSTANCE = new CleanRecordKeySet();

    public static CleanRecordKeySet instance() {
      return INSTANCE;
    }
  }
}

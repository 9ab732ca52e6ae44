package com.galvidor.common.cleanRecord.q120;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Boolean provider whose value always comes from
 * RecordDetailQ120Module.ViewModelKeyModule.provideEnabled, which returns true.
 */
@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class RecordDetailQ120KeySet implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    return RecordDetailQ120Module.ViewModelKeyModule.provideEnabled();
  }

  public static RecordDetailQ120KeySet create() {
    return InstanceHolder.instance();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first used, so every create() call returns this one object.
     */
    public static final RecordDetailQ120KeySet INSTANCE = new RecordDetailQ120KeySet();

    public static RecordDetailQ120KeySet instance() {
      return INSTANCE;
    }
  }
}

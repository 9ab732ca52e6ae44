package com.galvidor.common.cleanRecord.detail;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Boolean provider whose value always comes from
 * RecordDetailS6Module.ViewModelKeyModule.provideEnabled, which returns true.
 */
@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class RecordDetailS6KeySet implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    return RecordDetailS6Module.ViewModelKeyModule.provideEnabled();
  }

  public static RecordDetailS6KeySet create() {
    return InstanceHolder.instance();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first used, so every create() call returns this one object.
     */
    public static final RecordDetailS6KeySet INSTANCE = new RecordDetailS6KeySet();

    public static RecordDetailS6KeySet instance() {
      return INSTANCE;
    }
  }
}

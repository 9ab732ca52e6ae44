package com.galvidor.history.taskRecord;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class TaskRecordDetailKeyProvider implements u738b<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result. With the module as written, this is always true.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return TaskRecordDetailViewModelModule.TaskRecordDetailKeyModule.provideEnabled();
  }

  public static TaskRecordDetailKeyProvider create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final TaskRecordDetailKeyProvider INSTANCE = new TaskRecordDetailKeyProvider();

    public static TaskRecordDetailKeyProvider getInstance() {
      return INSTANCE;
    }
  }
}

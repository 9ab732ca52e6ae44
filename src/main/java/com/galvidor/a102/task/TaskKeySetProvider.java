package com.galvidor.a102.task;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class TaskKeySetProvider implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    return TaskViewModelModule.TaskKeyModule.isEnabled();
  }

  public static TaskKeySetProvider create() {
    return TaskKeySetHolder.getInstance();
  }

  public static final class TaskKeySetHolder {
    public static final TaskKeySetProvider INSTANCE = new TaskKeySetProvider();

    public static TaskKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}

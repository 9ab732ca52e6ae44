/*
 * Gives Dagger the Hilt key-set value for `A102TaskPublishViewModel`, forwarding to
 * `TaskViewModelModule.TaskKeyModule.isEnabled`, which returns true. `create` always yields the
 * holder's single instance.
 */
package com.galvidor.a102.task;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class TaskKeySetProvider implements Factory<Boolean> {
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
    /**
     * Built the first time the holder is touched, which happens only through `create`.
     */
    public static final TaskKeySetProvider INSTANCE = new TaskKeySetProvider();

    public static TaskKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}

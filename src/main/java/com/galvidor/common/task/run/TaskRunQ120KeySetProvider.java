/*
 * Supplies the key-set marker for TaskRunViewModelQ120 as a Factory of Boolean. get passes through
 * keyValue to the module's provideKey. A single shared instance is held in a nested class, which
 * the JVM initializes on the first getInstance call.
 */
package com.galvidor.common.task.run;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class TaskRunQ120KeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing the constant true from provideKey makes every result Boolean.TRUE.
    return keyValue();
  }

  public static boolean keyValue() {
    return TaskRunQ120ViewModelModule.TaskRunQ120KeyProvidesModule.provideKey();
  }

  public static TaskRunQ120KeySetProvider getInstance() {
    return TaskRunQ120KeySetHolder.instance();
  }

  public static final class TaskRunQ120KeySetHolder {
    public static final TaskRunQ120KeySetProvider INSTANCE = new TaskRunQ120KeySetProvider();

    public static TaskRunQ120KeySetProvider instance() {
      return INSTANCE;
    }
  }
}

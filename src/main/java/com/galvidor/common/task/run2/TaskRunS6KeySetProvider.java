/*
 * Supplies the key-set marker for TaskRunViewModelS6 as a Factory of Boolean. Both get and
 * keyValue end in the module's provideKey. One instance is shared through a nested holder, which
 * the JVM initializes on the first getInstance call.
 */
package com.galvidor.common.task.run2;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class TaskRunS6KeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxing the constant true means get always yields Boolean.TRUE.
    return keyValue();
  }

  public static boolean keyValue() {
    return TaskRunS6ViewModelModule.TaskRunS6KeyProvidesModule.provideKey();
  }

  public static TaskRunS6KeySetProvider getInstance() {
    return TaskRunS6KeySetHolder.instance();
  }

  public static final class TaskRunS6KeySetHolder {
    public static final TaskRunS6KeySetProvider INSTANCE = new TaskRunS6KeySetProvider();

    public static TaskRunS6KeySetProvider instance() {
      return INSTANCE;
    }
  }
}

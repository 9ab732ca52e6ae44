/*
 * Dagger factory for the Boolean key-set entry that registers A102TaskRecordDetailViewModel with
 * Hilt. get() and provideEnabled() both forward to TaskRecordDetailKeyModule.provideEnabled(),
 * which always returns true. create() returns one shared factory held in InstanceHolder.
 */
package com.galvidor.history.taskRecord;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class TaskRecordDetailKeyProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return TaskRecordDetailViewModelModule.TaskRecordDetailKeyModule.provideEnabled();
  }

  public static TaskRecordDetailKeyProvider create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Holds the shared factory, created when this holder class first loads.
   */
  public static final class InstanceHolder {
    public static final TaskRecordDetailKeyProvider INSTANCE = new TaskRecordDetailKeyProvider();

    public static TaskRecordDetailKeyProvider getInstance() {
      return INSTANCE;
    }
  }
}

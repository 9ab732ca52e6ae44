/*
 * Dagger factory for the key-set flag that marks RecordDetailViewModelS6 as Hilt-injectable; get
 * and isEnabled both return the module's provideEnabled value, which is always true.
 */
package com.galvidor.common.cleanRecord.detail;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class RecordDetailS6KeySet implements Factory<Boolean> {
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

  /**
   * Holder class: INSTANCE is built when this class is first initialized, on the first create
   * call, and every later create returns that same object.
   */
  public static final class InstanceHolder {
    public static final RecordDetailS6KeySet INSTANCE = new RecordDetailS6KeySet();

    public static RecordDetailS6KeySet instance() {
      return INSTANCE;
    }
  }
}
